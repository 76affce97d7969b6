/*
 * Turns header and detail child views into stacked vertical panels and slides them along the Y
 * axis, so one panel is open while the others show only their headers at the top or bottom.
 * prepareAccordion reads window and header heights, so it needs measured views. It wraps the first
 * three header/detail pairs and parks every panel near the bottom. finishAccordionFirstLoading
 * then slides panel 0 to the top and re-marks the catalog's selected row. Header clicks and row
 * selections go through containerHeaderClicked to openContainerWithAnimate, which moves the panels
 * and notifies the listener. selectedItems records each panel's chosen row and decides which
 * headers may open.
 */
package com.ralvaza.ziraatmobil.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.ralvaza.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AccordionViewReloaded extends FrameLayout
{
    /**
     * One wrapper per panel, in panel order; index i here matches headerList index i and the
     * integer tag set on that panel's header.
     */
    private List<LinearLayout> rootContainerList = new ArrayList<LinearLayout>();
    private List<ViewGroup> headerList = new ArrayList<ViewGroup>();
    /**
     * Maps a panel index to its highlighted row, replaced on each new selection; a key for panel
     * i-1 is what lets header i open.
     */
    private Map<Integer, View> selectedItems = new LinkedHashMap<Integer, View>();
    private Context context;
    private int screenHeight;
    /**
     * Top of the visible window frame plus the activity header's height; screenHeight minus this
     * is the usable height that bottom-parked panels are measured from.
     */
    private int headerHeightWithStatusBar;
    private BaseActivity parentActivity;
    private boolean firstHeaderLocked;
    /**
     * Index of the open panel; listItemSelected stores the chosen row under this key.
     */
    private int activeContainer;
    private int animationSpeed;
    private AccordionListener listener;
    /**
     * Vertical step in pixels per panel used by collapseAccordion, so panel i ends at 8 * i.
     */
    private int collapseSensitivity = 8;
    /**
     * Set when a row is selected; cleared when any slide animation ends or when the last panel
     * handles a selection.
     */
    private boolean clickedToItem = false;

    /**
     * Both casts need the context to be a BaseActivity that also implements AccordionListener,
     * otherwise construction throws ClassCastException.
     */
    public AccordionViewReloaded(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.listener = (AccordionListener) context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AccordionView, 0, 0);
        // Attribute index 1 of the AccordionView styleable gives the slide duration in
        // milliseconds, 400 when unset.
        this.animationSpeed = a.getInt(1, 400);
        a.recycle();
        this.parentActivity = (BaseActivity) context;
    }

    public void prepareAccordion()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        parentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;

        Rect rectangle = new Rect();
        Window window = parentActivity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        this.headerHeightWithStatusBar = rectangle.top + parentActivity.getHeader().getHeight();

        // TODO :Yeni layout eklendiğinde buralara layout yaratacak fonksiyonlar eklenmeli.

        this.addContainer((ViewGroup) this.getChildAt(0), (ViewGroup) this.getChildAt(1));

        // Repeating indices 0 and 1 works because each addContainer call appends its wrapper at
        // the end and removes the pair it took, so the next unwrapped header and detail become
        // children 0 and 1 again; three calls give three panels, matching the fixed indices in
        // containerHeaderClicked.
        this.addContainer((ViewGroup) this.getChildAt(0), (ViewGroup) this.getChildAt(1));

        this.addContainer((ViewGroup) this.getChildAt(0), (ViewGroup) this.getChildAt(1));

        this.prepareAccordionToFirstLoading();
    }

    public MultiSizeTextView getAmountDescription(int headerId)
    {
        return ((AccordionHeaderView) headerList.get(headerId)).amountDescription;
    }

    public void setFirstHeaderLocked(boolean isLocked)
    {
        this.firstHeaderLocked = isLocked;
    }

    public void addContainer(ViewGroup header, ViewGroup detail)
    {
        final LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        root.setOrientation(LinearLayout.VERTICAL);
        this.addView(root);

        LinearLayout rootContainerForGiveMargin;
        FrameLayout.LayoutParams falp;
        // Before the new panel is added, every existing wrapper gets a bottom margin of the new
        // header's height times the current panel count; for example, adding the third panel with
        // 60 px headers gives both earlier wrappers a 120 px margin.
        for (int counter = rootContainerList.size() - 1; counter >= 0; counter--)
        {
            rootContainerForGiveMargin = rootContainerList.get(counter);
            falp = (FrameLayout.LayoutParams) rootContainerForGiveMargin.getLayoutParams();
            falp.setMargins(0, 0, 0, header.getHeight() * rootContainerList.size());
            rootContainerForGiveMargin.setLayoutParams(falp);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            {
                if (counter == 0)
                    rootContainerForGiveMargin.setPadding(0, 0, 0, headerList.get(0).getHeight() * 2);
                else if (counter == 1)
                    rootContainerForGiveMargin.setPadding(0, 0, 0, headerList.get(0).getHeight());
            }
        }

        // The size is read before the add below, so the tag equals the index this panel is about
        // to get; the click listener parses it back into that index.
        header.setTag(rootContainerList.size());
        header.setClickable(true);
        rootContainerList.add(root);

        detail.setBackgroundColor(detail.getResources().getColor(com.ralvaza.ziraatmobil.R.color.white_full));
        detail.setClickable(true);

        // The views must leave this layout before joining the wrapper, since a view can have only
        // one parent.
        this.removeView(header);
        this.removeView(detail);

        root.addView(header, 0);
        root.addView(detail, 1);

        headerList.add(header);

        header.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Integer index = Integer.valueOf(view.getTag().toString());
                containerHeaderClicked(index);
            }
        });
    }

    public void containerHeaderClicked(int containerIndex)
    {
        // Panel 0 always opens; any other panel opens only when the panel before it has a recorded
        // selection, so clicking header 2 with only key 0 in selectedItems does nothing.
        if (containerIndex == 0 || (selectedItems.containsKey(containerIndex - 1)))
        {
            for (ViewGroup header : headerList)
                ((AccordionHeaderView) header).headerLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));

            ((AccordionHeaderView) headerList.get(containerIndex)).headerLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

            // These branches expect exactly three headers: the clicked one shows its long
            // description and the other two show the short one.
            if (containerIndex == 0)
            {
                ((AccordionHeaderView) headerList.get(0)).setHeaderDescriptionToLong();
                ((AccordionHeaderView) headerList.get(1)).setHeaderDescriptionToShort();
                ((AccordionHeaderView) headerList.get(2)).setHeaderDescriptionToShort();
            }
            else if (containerIndex == 1)
            {
                ((AccordionHeaderView) headerList.get(0)).setHeaderDescriptionToShort();
                ((AccordionHeaderView) headerList.get(1)).setHeaderDescriptionToLong();
                ((AccordionHeaderView) headerList.get(2)).setHeaderDescriptionToShort();
            }
            else if (containerIndex == 2)
            {
                ((AccordionHeaderView) headerList.get(0)).setHeaderDescriptionToShort();
                ((AccordionHeaderView) headerList.get(1)).setHeaderDescriptionToShort();
                ((AccordionHeaderView) headerList.get(2)).setHeaderDescriptionToLong();
            }

            this.openContainerWithAnimate(containerIndex);
        }
    }

    /**
     * Elements map by position: the first sets firstDescription, the second sets
     * secondDescription, and the third sets the amount only on a "sender" header. Later elements
     * are ignored, and an empty array only recolors the header number.
     */
    public void setHeaderDescription(int headerId, String[] descriptions)
    {
        Integer descriptionNo = 0;

        ((AccordionHeaderView) headerList.get(headerId)).headerNumberTv.setTextColor(getResources().getColor(com.ralvaza.ziraatmobil.R.color.red_for_text));

        for (String txt : descriptions)
        {
            if (descriptionNo == 0)
                ((AccordionHeaderView) headerList.get(headerId)).firstDescription.setText(txt);
            else if (descriptionNo == 1)
                ((AccordionHeaderView) headerList.get(headerId)).secondDescription.setText(txt);
            else if (descriptionNo == 2)
            {
                if (((AccordionHeaderView) headerList.get(headerId)).getHeaderType().equals("sender"))
                    ((AccordionHeaderView) headerList.get(headerId)).amountDescription.setText(txt);
            }

            descriptionNo++;
        }
    }

    /**
     * Blocks touches on the activity, then places every panel near the bottom at once using
     * zero-duration animations.
     */
    public void prepareAccordionToFirstLoading()
    {
        parentActivity.touchBlock(true);

        // touching the last container's content expands the accordion
        rootContainerList.get(rootContainerList.size() - 1).getChildAt(1).setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent arg1)
            {
                // Acts only on ACTION_DOWN and always returns false, so the touch still reaches
                // the content's own handlers after focus and keyboard are cleared.
                if (arg1.getAction() != MotionEvent.ACTION_DOWN)
                    return false;
                View focused = parentActivity.getCurrentFocus();
                if (focused != null)
                    focused.clearFocus();
                v.requestFocusFromTouch();
                InputMethodManager lManager = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Same gate as containerHeaderClicked: the last panel expands only when the panel
                // before it has a selection.
                if (selectedItems.containsKey(rootContainerList.size() - 2))
                    AccordionViewReloaded.this.expandAccordion();
                return false;
            }
        });
        LinearLayout rootContainerForGiveMargin = rootContainerList.get(rootContainerList.size() - 1);
        FrameLayout.LayoutParams falp = (FrameLayout.LayoutParams) rootContainerForGiveMargin.getLayoutParams();
        // The last wrapper's bottom margin is two header heights, using header 0's height for
        // both.
        falp.setMargins(0, 0, 0, headerList.get(0).getHeight() * 2);
        rootContainerForGiveMargin.setLayoutParams(falp);

        this.refreshDrawableState();
        this.requestLayout();

        // Starting from the usable height, each header height is subtracted from the last panel
        // backwards, and i more pixels are taken off. With screen 1920, top 200 and 100 px
        // headers: panel 2 at 1618, panel 1 at 1519, panel 0 at 1420.
        int yPosScreen = screenHeight - headerHeightWithStatusBar;
        // Puts all containers to the bottom of the screen but with different offsets.
        for (int i = rootContainerList.size() - 1; i >= 0; i--)
        {
            yPosScreen -= headerList.get(i).getHeight();
            this.animateContainerOnYAxis(rootContainerList.get(i), yPosScreen - i, 0);
        }

    }

    public void finishAccordionFirstLoading()
    {
        // Panel 0 slides to the top; panels 1 and 2 stay where first loading parked them.
        animateContainerOnYAxis(rootContainerList.get(0), 0, animationSpeed);
        this.setActiveContainer(0);

        parentActivity.touchBlock(false);

        // Walks every descendant of panel 0 breadth-first and marks as selected any row whose tag
        // matches the catalog's selected object, by subscriber number or by the JSON "Id". A
        // failed cast or missing key is caught and that row is skipped.
        List<View> childs = Util.getAllChildrenBFS(rootContainerList.get(0));

        for (int i = 0; i < childs.size(); i++)
        {
            Object currentObject = childs.get(i).getTag();

            if (currentObject != null && (parentActivity.getSelectedObjectFromCatalog() instanceof SubscriberListResponseDTO.SubscriberList))
            {
                try
                {
                    if (((SubscriberListResponseDTO.SubscriberList) parentActivity.getSelectedObjectFromCatalog()).getSubscriberNo()
                            .equals(((SubscriberListResponseDTO.SubscriberList) currentObject).getSubscriberNo()))
                        parentActivity.cellSelected(childs.get(i));
                }
                catch (Exception e)
                {

                }
            }
            else if (currentObject != null && (parentActivity.getSelectedObjectFromCatalog() instanceof JSONObject))
            {
                try
                {
                    if (((JSONObject) parentActivity.getSelectedObjectFromCatalog()).getString("Id").equals(((JSONObject) currentObject).getString("Id")))
                        parentActivity.cellSelected(childs.get(i));
                }
                catch (Exception e)
                {

                }
            }
        }
        ((AccordionHeaderView) headerList.get(0)).headerLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    public void openContainerWithAnimate(int containerIndex)
    {

        // Panel 0 is never moved here, so it stays at the top and panels up to containerIndex
        // stack below its header.
        activeContainer = containerIndex;
        // Panel i lands at the sum of the earlier header heights minus i; with 100 px headers and
        // index 2, panel 1 goes to 99 and panel 2 to 198.
        int yPosScreen = 0;
        // Puts all containers form top of the screen to clicked one
        for (int i = 1; i <= containerIndex; i++)
        {
            yPosScreen += headerList.get(i - 1).getHeight();
            animateContainerOnYAxis(rootContainerList.get(i), yPosScreen - i, animationSpeed);
        }
        // Panels after the clicked one are stacked upward from the usable height, each shifted
        // down by (count - i). With 1720 usable height, three panels and index 0: panel 2 at 1621,
        // panel 1 at 1522.
        yPosScreen = screenHeight - headerHeightWithStatusBar;
        // Puts all containers after the clicked one to the bottom of the screen
        for (int i = rootContainerList.size() - 1; i > containerIndex; i--)
        {
            // With this headers appear sequentially under the top position.
            // Their top position move to left containers which the clicked one because
            // their tops are hidden that's why user see them sequentially.
            yPosScreen -= headerList.get(i).getHeight();
            animateContainerOnYAxis(rootContainerList.get(i), yPosScreen + (rootContainerList.size() - i), animationSpeed);
        }

        parentActivity.closeKeyboard();
        // The listener runs right after the animations start, not after they finish.
        listener.onAccordionHeaderClick(containerIndex);
    }

    /**
     * Leaves panel 0 in place and slides each later panel to 8 * i over 200 ms.
     */
    public void collapseAccordion()
    {
        for (int i = 1; i < rootContainerList.size(); i++)
            animateContainerOnYAxis(rootContainerList.get(i), collapseSensitivity * i, 200);
    }

    public void expandAccordion()
    {
        // son layoutu aç.
        this.openContainerWithAnimate(rootContainerList.size() - 1);
    }

    /**
     * Restores the styling of the panel's previous row and its upper neighbour, styles the new
     * row, records it, then either opens the next panel or releases touch blocking.
     */
    public void listItemSelected(View selected)
    {
        setClickedToItem(true);
        if (selected != null)
        {
            // The list item's parent holds all items of the list.
            LinearLayout container = ((LinearLayout) selected.getParent());

            if (parentActivity.isSearchActive())
                parentActivity.closeSearchMode();

            // The old selection is looked up under the active panel, so only that panel's earlier
            // row is restyled.
            View oldSelectedItem = selectedItems.get(activeContainer);

            if (oldSelectedItem != null)
            {
                int oldSelectedIndex = container.indexOfChild(oldSelectedItem);

                // The row above the old selection had its bottom line hidden when the old row was
                // chosen; it is shown again, dotted when tagged "dot", gray otherwise.
                if (oldSelectedIndex > 0)
                {
                    View upperListItem = container.getChildAt(oldSelectedIndex - 1);
                    View bottomLine = upperListItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line);
                    if (bottomLine == null)
                        bottomLine = upperListItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line1);
                    if (bottomLine != null)
                    {
                        bottomLine.setVisibility(View.VISIBLE);

                        if (bottomLine.getTag() != null && bottomLine.getTag().equals("dot"))
                            bottomLine.setBackgroundDrawable(context.getResources().getDrawable(com.ralvaza.ziraatmobil.R.drawable.dotted_line_bg));
                        else
                            bottomLine.setBackgroundColor(getResources().getColor(com.ralvaza.ziraatmobil.R.color.gray_for_lines));
                    }

                }

                // Rows use either of two ID sets; the top line is used without a null check, so
                // one of the two IDs must exist.
                View topLine = oldSelectedItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_top_line);

                if (topLine == null)
                    topLine = oldSelectedItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_top_line1);

                // A dotted top line stays visible with its dotted background; a plain one is
                // hidden on the deselected row.
                if (topLine.getTag() != null && topLine.getTag().equals("dot"))
                {
                    topLine.setVisibility(View.VISIBLE);
                    topLine.setBackgroundDrawable(context.getResources().getDrawable(com.ralvaza.ziraatmobil.R.drawable.dotted_line_bg));
                }
                else
                    topLine.setVisibility(View.INVISIBLE);

                View bottomLine = oldSelectedItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line);
                if (bottomLine == null)
                    bottomLine = oldSelectedItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line1);

                if (bottomLine != null)
                {
                    bottomLine.setVisibility(View.VISIBLE);
                    if (bottomLine.getTag() != null && bottomLine.getTag().equals("dot"))
                        bottomLine.setBackgroundDrawable(context.getResources().getDrawable(com.ralvaza.ziraatmobil.R.drawable.dotted_line_bg));
                    else
                        bottomLine.setBackgroundColor(getResources().getColor(com.ralvaza.ziraatmobil.R.color.gray_for_lines));
                }

                View selectedLeftBar = oldSelectedItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_left_bar);
                if (selectedLeftBar == null)
                    selectedLeftBar = oldSelectedItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_left_bar1);
                // The left bar marks the selected row, so it is removed from the old one.
                if (selectedLeftBar.getVisibility() == View.VISIBLE)
                    selectedLeftBar.setVisibility(View.GONE);
            }

            // Calculate index of selected list item.
            int selectedIndex = container.indexOfChild(selected);

            // New row: its left bar and top line become visible, a dotted top line turns red, and
            // its bottom line turns red; each is found through one of two IDs.
            View leftBar = selected.findViewById(com.ralvaza.ziraatmobil.R.id.v_left_bar);
            if (leftBar == null)
                leftBar = selected.findViewById(com.ralvaza.ziraatmobil.R.id.v_left_bar1);

            leftBar.setVisibility(View.VISIBLE);

            View topLine = selected.findViewById(com.ralvaza.ziraatmobil.R.id.v_top_line);
            if (topLine == null)
                topLine = selected.findViewById(com.ralvaza.ziraatmobil.R.id.v_top_line1);

            topLine.setVisibility(View.VISIBLE);

            if (topLine.getTag() != null && topLine.getTag().equals("dot"))
                topLine.setBackgroundColor(getResources().getColor(com.ralvaza.ziraatmobil.R.color.red_for_lines));

            View selectedBottomLine = selected.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line);
            if (selectedBottomLine == null)
                selectedBottomLine = selected.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line1);

            selectedBottomLine.setBackgroundColor(getResources().getColor(com.ralvaza.ziraatmobil.R.color.red_for_lines));

            // Upper listeItem`s bottom line is hiding because we selected its children
            if (selectedIndex > 0)
            {
                View listItem = container.getChildAt(selectedIndex - 1);
                View bottomLine = listItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line);
                if (bottomLine == null)
                    bottomLine = listItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line1);
                if (bottomLine != null)
                    bottomLine.setVisibility(View.INVISIBLE);
            }

            // Changing selected item by replacing current active container`s key-value pair.
            selectedItems.put(activeContainer, selected);
        }

        // On a non-last panel the next header is opened through containerHeaderClicked, which
        // passes its gate because the selection was just stored. On the last panel no slide
        // follows, so touches and the flag are released here.
        if (activeContainer != rootContainerList.size() - 1)
            this.containerHeaderClicked(activeContainer + 1);
        else
        {
            parentActivity.touchBlock(false);
            setClickedToItem(false);
        }

    }

    /**
     * Moves a view to an absolute Y within this layout with X reset to 0, using an accelerating
     * curve.
     */
    public void animateContainerOnYAxis(final View layout, final int yPosition, int time)
    {
        int animSpeed;
        // Below Honeycomb the slide is instant, and the end callback also moves the view by top
        // margin, so its layout position matches yPosition and not only its drawn position.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            animSpeed = 0;
        }
        else
        {
            animSpeed = time;
        }

        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                // Touches stay blocked while a slide runs; the end callback releases them and
                // clears clickedToItem.
                parentActivity.touchBlock(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                parentActivity.touchBlock(false);
                setClickedToItem(false);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                {
                    layout.clearAnimation();
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.TOP;
                    lp.topMargin = yPosition;
                    layout.setLayoutParams(lp);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }
        };

        ViewPropertyAnimator.animate(layout).x(0).y(yPosition).setDuration(animSpeed).setInterpolator(new AccelerateInterpolator(1f)).setListener(animatorListener);
    }

    /**
     * Receives the index of each panel opened by openContainerWithAnimate.
     */
    public interface AccordionListener
    {
        public void onAccordionHeaderClick(int headerId);
    }

    // ---------- getters - setters --------------

    public int getActiveContainer()
    {
        return activeContainer;
    }

    public void setActiveContainer(int activeContainer)
    {
        this.activeContainer = activeContainer;
    }

    public boolean isClickedToItem()
    {
        return clickedToItem;
    }

    public void setClickedToItem(boolean clickedToItem)
    {
        this.clickedToItem = clickedToItem;
    }

    public AccordionListener getListener()
    {
        return listener;
    }

    public void setListener(AccordionListener listener)
    {
        this.listener = listener;
    }

    /**
     * Returns the live map, so changes made through it affect which headers can open.
     */
    public Map<Integer, View> getSelectedItems()
    {
        return selectedItems;
    }

    /**
     * Replaces the map that gates header clicks and holds each panel's chosen row.
     */
    public void setSelectedItems(Map<Integer, View> selectedItems)
    {
        this.selectedItems = selectedItems;
    }
}
