/*
 * A FrameLayout that stacks accordion sections and moves them by animating their vertical
 * position. Each addContainer call moves a header and its content out of their current parents
 * into a new vertical LinearLayout added to this frame, so later sections are drawn over earlier
 * ones. Calls are expected in this order: addContainer for every section, calculateHeaderHeight,
 * prepareAccordionToFirstLoading, then finishAccordionFirstLoading. A header opens only when the
 * section before it has a row recorded in selectedItems, and listItemSelected records that row and
 * then opens the next section. The hosting context must be a BaseActivity that also implements
 * AccordionListener.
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

public class AccordionView extends FrameLayout {

	/**
	 * One root container per section, in the order they were added; an index here matches the same
	 * index in headerList and the number stored in the header's tag.
	 */
	private List<LinearLayout> rootContainerList = new ArrayList<LinearLayout>();

	private List<ViewGroup> headerList = new ArrayList<ViewGroup>();

	/**
	 * Maps a section index to its selected row view; containerHeaderClicked checks it to decide
	 * whether a later header may open.
	 */
	private Map<Integer, View> selectedItems = new LinkedHashMap<Integer, View>();
	
	private AccordionListener listener;

	/**
	 * Both stay 0 until calculateHeaderHeight runs, so the bottom-parking positions computed from
	 * them are only correct after that call.
	 */
	private int screenHeight, headerHeightWithStatusBar;

	private BaseActivity parentActivity;
	private Context context;

	/**
	 * Pixel step between sections when collapsed: section i lands at i * 8, so section 2 sits at
	 * 16.
	 */
	private int collapseSensitivity = 8;
	
	//default value : 400ms
	private int animationSpeed;

	/**
	 * Index of the open section; listItemSelected stores the tapped row under this key.
	 */
	private int activeContainer;
	/**
	 * Set when a row is tapped and cleared when an animation ends or when the last section
	 * receives a selection.
	 */
	private boolean clickedToItem=false;
	
	public interface AccordionListener {

		public abstract void onAccordionHeaderClick(int index);
		
	}
	
	/**
	 * Both casts of the context fail with ClassCastException unless the context is a BaseActivity
	 * implementing AccordionListener.
	 */
	public AccordionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		listener = (AccordionListener) context;
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.AccordionView, 0, 0);

		// Animation duration in milliseconds, 400 when the styled attribute is absent.
		animationSpeed = typedArray.getInt(1, 400);
		
		typedArray.recycle();

		this.parentActivity = (BaseActivity) context;
	}

	public void calculateHeaderHeight() {
		
		DisplayMetrics dm = new DisplayMetrics();
		parentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		
		Rect rectangle = new Rect();
		Window window = parentActivity.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		// The top of the visible frame is the status bar height; adding the activity header gives
		// the offset of the accordion area, e.g. 50 + 100 = 150 on a 1920 px screen leaves 1770
		// px.
		headerHeightWithStatusBar = rectangle.top + parentActivity.getHeader().getHeight();
		
	}
	
	/**
	 * The header and content must already have parents, since both are removed from them, and the
	 * header must carry its section index as a tag for the click listener.
	 */
	public void addContainer(ViewGroup header, ViewGroup content) {

		ViewGroup headerParentLayout = (ViewGroup) header.getParent();
		ViewGroup contentParentLayout = (ViewGroup) content.getParent();

		// Create a new dynamic container for drop item
		final LinearLayout rootContainer = new LinearLayout(context);
		rootContainer.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		rootContainer.setOrientation(LinearLayout.VERTICAL);

		// Add this created container to root layout
		this.addView(rootContainer);
		
		// Create large dynamic margins for prepare container visibility
		for (int i = rootContainerList.size() - 1; i >= 0; i--) {
			LinearLayout rootContainerForGiveMargin = rootContainerList.get(i);
			android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) rootContainerForGiveMargin.getLayoutParams();
			params.setMargins(0, 0, 0, header.getHeight() * rootContainerList.size());
			rootContainerForGiveMargin.setLayoutParams(params);
			
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				if(i==0) rootContainerForGiveMargin.setPadding(0, 0, 0, headerList.get(0).getHeight()*2);
				else if(i==1) rootContainerForGiveMargin.setPadding(0, 0, 0, headerList.get(0).getHeight());
			}
		}

		rootContainerList.add(rootContainer);

		content.setBackgroundColor(content.getResources().getColor(
				com.ralvaza.ziraatmobil.R.color.white_full));

		// Removing the views first is required, because a view that still has a parent cannot be
		// added to another.
		headerParentLayout.removeView(header);
		contentParentLayout.removeView(content);

		// The header must be child 0 and the content child 1, because
		// prepareAccordionToFirstLoading reaches the content through getChildAt(1).
		rootContainer.addView(header, 0);
		rootContainer.addView(content, 1);

		headerList.add(header);

		header.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A missing tag throws NullPointerException and a non-numeric tag throws
				// NumberFormatException.
				Integer currentIndex = Integer.valueOf(v.getTag().toString());
				containerHeaderClicked(currentIndex);
			}
		});
	}

	public void containerHeaderClicked(int index) {

		// Section 2 opens only if key 1 is present in selectedItems; section 0 always opens.
		if (index == 0 || selectedItems.containsKey((index - 1))) {

			for (ViewGroup header : headerList) {
				header.setBackgroundColor(Color.parseColor("#EEEEEE"));
			}

			headerList.get(index).setBackgroundColor(Color.parseColor("#FFFFFF"));
			openContainerWithAnimate(index);
		}
	}

	/**
	 * Blocks touch and parks every section at the bottom of the screen with zero duration, so that
	 * only the stacked headers show.
	 */
	public void prepareAccordionToFirstLoading() {
		
		parentActivity.touchBlock(true);

		rootContainerList.get(rootContainerList.size() - 1).getChildAt(1)
				.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Only ACTION_DOWN is handled, and returning false lets the touch continue
						// to the content's own children.
						if (event.getAction() != MotionEvent.ACTION_DOWN)
							return false;
						View currentFocus = parentActivity.getCurrentFocus();
						if (currentFocus != null) {
							currentFocus.clearFocus();
						}
						v.requestFocusFromTouch();
						
						InputMethodManager imm = (InputMethodManager)parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						
						// Expand accordion
						expandAccordion();
						return false;
					}
				});

		LinearLayout rootContainerForGiveMargin = rootContainerList.get(rootContainerList.size() - 1);
		android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) rootContainerForGiveMargin.getLayoutParams();
		params.setMargins(0, 0, 0, headerList.get(0).getHeight()*2);
		rootContainerForGiveMargin.setLayoutParams(params);

		refreshDrawableState();
		requestLayout();

		// Trace with 1770 px usable and three 80 px headers: section 2 goes to 1690 - 2 = 1688,
		// section 1 to 1610 - 1 = 1609 and section 0 to 1530.
		int unusedareaOfScreen = screenHeight - headerHeightWithStatusBar;

		for (int i = rootContainerList.size() - 1; i >= 0; i--) {
			
			unusedareaOfScreen -= headerList.get(i).getHeight();
			animateContainerOnYAxis(rootContainerList.get(i), unusedareaOfScreen - i, 0);
		}
	}
	
	// Animate first dynamic container to default location
	public void finishAccordionFirstLoading() {

		// Only section 0 moves, to the top; the later sections stay parked at the bottom from the
		// first-loading step.
		animateContainerOnYAxis(rootContainerList.get(0), 0, animationSpeed);
		
		setActiveContainer(0);
		
		parentActivity.touchBlock(false);
		
		// Every descendant of section 0 is checked breadth-first, and a row is marked when its tag
		// matches the activity's catalog selection by subscriber number or by JSON "Id". Any
		// exception, such as a tag of another type or a missing "Id", is swallowed, so that row is
		// simply skipped.
		List<View> childs = Util.getAllChildrenBFS(rootContainerList.get(0));
		
		for(int i=0;i<childs.size();i++) {
			Object currentObject = childs.get(i).getTag();
			
			if(currentObject != null && parentActivity.getSelectedObjectFromCatalog() instanceof SubscriberListResponseDTO.SubscriberList) {
				try {
					if(((SubscriberListResponseDTO.SubscriberList)parentActivity.getSelectedObjectFromCatalog()).getSubscriberNo().equals(((SubscriberListResponseDTO.SubscriberList)currentObject).getSubscriberNo())) {
						parentActivity.cellSelected(childs.get(i));
					}
				}
				catch(Exception e) {
					
				}
			}
			else if(currentObject != null && parentActivity.getSelectedObjectFromCatalog() instanceof JSONObject) {
				try {
					if(((JSONObject)parentActivity.getSelectedObjectFromCatalog()).getString("Id").equals(((JSONObject)currentObject).getString("Id"))) {
						parentActivity.cellSelected(childs.get(i));
					}
				}
				catch(Exception e) {
					
				}
			}
		}
		headerList.get(0).setBackgroundColor(Color.parseColor("#FFFFFF"));
	}
	
	public void openContainerWithAnimate(final int index) {

		// Sections 1 to index are stacked under the headers above them, and later sections are
		// pushed to the bottom; section 0 is never moved here.
		setActiveContainer(index);
		int unusedareaOfScreen = 0;
		
		for (int i = 1; i <= index; i++) {
			unusedareaOfScreen += headerList.get(i-1).getHeight();
			// With 80 px headers and index 1, section 1 lands at 80 - 1 = 79.
			animateContainerOnYAxis(rootContainerList.get(i), unusedareaOfScreen-i, animationSpeed);
		}
		
		unusedareaOfScreen = screenHeight - headerHeightWithStatusBar;

		for (int i = rootContainerList.size() - 1; i > index; i--) {
			unusedareaOfScreen -= headerList.get(i).getHeight();
			// Continuing the example with three sections, section 2 gets 1770 - 80 = 1690, plus (3
			// - 2), which is 1691.
			animateContainerOnYAxis(rootContainerList.get(i), (rootContainerList.size() - i) + unusedareaOfScreen, animationSpeed);
		}
		
		parentActivity.closeKeyboard();
		
		// The listener is notified once the animations have been started, not when they finish.
		listener.onAccordionHeaderClick(index);
	}

	public void collapseAccordion() {

		for (int i = 1; i < rootContainerList.size(); i++) {
			// Overlaps all sections with a 200 ms animation so that only thin slivers of each
			// header remain visible.
			animateContainerOnYAxis(rootContainerList.get(i), i * collapseSensitivity, 200);
		}
	}

	public void expandAccordion() {

		// Opening the last section lays out every header above it and pushes nothing to the
		// bottom.
		openContainerWithAnimate(rootContainerList.size() - 1);
	}

	/**
	 * The row's parent must be a LinearLayout, and each row needs either the plain or the "1"
	 * variant of the left bar, top line and bottom line ids. The previous row in the open section
	 * is restored first, and then the new row is marked.
	 */
	public void listItemSelected(View selectedView) {

		setClickedToItem(true);
		final LinearLayout container = (LinearLayout) selectedView.getParent();
		
		if(parentActivity.isSearchActive()) {
			parentActivity.closeSearchMode();
		}
		
		View oldSelectedItem = selectedItems.get(activeContainer);

		if(oldSelectedItem!=null) {

			// indexOfChild returns -1 when the old row has a different parent, and the > 0 check
			// then skips the row above it.
			int unSelectedIndex = container.indexOfChild(oldSelectedItem);
			if(unSelectedIndex > 0) {
				View upperListItem = container.getChildAt(unSelectedIndex-1);
				
				View bottomLine = upperListItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line);
				if(bottomLine==null) {
					bottomLine = upperListItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line1);
				}
				if(bottomLine!=null) {
					bottomLine.setVisibility(View.VISIBLE);
					
					// A tag of "dot" selects the dotted drawable; any other tag gets the plain
					// gray line.
					if(bottomLine.getTag() != null && bottomLine.getTag().equals("dot")) {
						bottomLine.setBackgroundDrawable(context.getResources().getDrawable(com.ralvaza.ziraatmobil.R.drawable.dotted_line_bg));
					}
					else {
						bottomLine.setBackgroundColor(getResources().getColor(com.ralvaza.ziraatmobil.R.color.gray_for_lines));
					}
				}
			}

			View topLine = oldSelectedItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_top_line);
			if(topLine==null) {
				topLine = oldSelectedItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_top_line1);
			}
			
			if(topLine.getTag() != null && topLine.getTag().equals("dot")) {
				topLine.setVisibility(View.VISIBLE);
				topLine.setBackgroundDrawable(context.getResources().getDrawable(com.ralvaza.ziraatmobil.R.drawable.dotted_line_bg));
			}
			else {
				topLine.setVisibility(View.INVISIBLE);
			}
			
			View bottomLine = oldSelectedItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line);
			if(bottomLine==null) {
				bottomLine = oldSelectedItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line1);
			}
			if(bottomLine!=null) {
				bottomLine.setVisibility(View.VISIBLE);
				
				if(bottomLine.getTag() != null && bottomLine.getTag().equals("dot")) {
					bottomLine.setBackgroundDrawable(context.getResources().getDrawable(com.ralvaza.ziraatmobil.R.drawable.dotted_line_bg));
				}
				else {
					bottomLine.setBackgroundColor(getResources().getColor(com.ralvaza.ziraatmobil.R.color.gray_for_lines));
				}
			}
			
			View selectedLeftBar = oldSelectedItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_left_bar);
			if(selectedLeftBar==null) {
				selectedLeftBar = oldSelectedItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_left_bar1);
			}

			if(selectedLeftBar.getVisibility()==View.VISIBLE) selectedLeftBar.setVisibility(View.GONE);
		}
		
		int selectedIndex = container.indexOfChild(selectedView);

		// Show left bar
		View leftBar = selectedView.findViewById(com.ralvaza.ziraatmobil.R.id.v_left_bar);
		if(leftBar==null) {
			leftBar = selectedView.findViewById(com.ralvaza.ziraatmobil.R.id.v_left_bar1);
		}
		leftBar.setVisibility(View.VISIBLE);

		View topLine = selectedView.findViewById(com.ralvaza.ziraatmobil.R.id.v_top_line);
		if(topLine==null) {
			topLine = selectedView.findViewById(com.ralvaza.ziraatmobil.R.id.v_top_line1);
		}
		topLine.setVisibility(View.VISIBLE);
		
		if(topLine.getTag() != null && topLine.getTag().equals("dot")) {
			topLine.setBackgroundColor(getResources().getColor(com.ralvaza.ziraatmobil.R.color.red_for_lines));
		}
		
		View selectedBottomLine = selectedView.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line);
		if(selectedBottomLine==null) {
			selectedBottomLine = selectedView.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line1);
		}
		
		selectedBottomLine.setBackgroundColor(getResources().getColor(com.ralvaza.ziraatmobil.R.color.red_for_lines));

		// The row above loses its bottom line while this row is selected; the restore branch above
		// turns it back on when the selection moves.
		if(selectedIndex > 0) {
			View listItem = container.getChildAt(selectedIndex-1);
			View bottomLine = listItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line);
			if(bottomLine==null) {
				bottomLine = listItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line1);
			}
			if(bottomLine!=null) bottomLine.setVisibility(View.INVISIBLE);
		}

		selectedItems.put(activeContainer, selectedView);

		// For sections other than the last, the header gate passes because the key was just
		// stored, so the next section opens automatically.
		if(activeContainer != rootContainerList.size()-1) {
			containerHeaderClicked(activeContainer+1);
		}
		else {
			parentActivity.touchBlock(false);
			setClickedToItem(false);
		}
		
	}

	public void animateContainerOnYAxis(final View layout, final int yPosition,
			final int duration) {
		
		int correctDuration = duration;
		// Before Honeycomb, the movement is applied instantly and then fixed into the layout
		// params when the animation ends.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			correctDuration = 0;
		}
		
		Animator.AnimatorListener listener = new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0)
			{
				// Every call blocks touch when it starts and unblocks it when it ends, so with
				// several sections moving at once, the first one to finish unblocks touch.
				parentActivity.touchBlock(true);
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				// Nothing
			}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				parentActivity.touchBlock(false);
				setClickedToItem(false);
				
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					layout.clearAnimation();
					
					// The view's real layout position is replaced with a top-aligned margin equal
					// to the target Y, so its on-screen position and touch area match.
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					params.gravity=Gravity.TOP;
					params.topMargin = yPosition;
					layout.setLayoutParams(params);
				}
				
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				// Nothing
			}
		};
		
		// X is reset to 0 on every call; only Y carries the section position.
		ViewPropertyAnimator.animate(layout).x(0).y(yPosition).setDuration(correctDuration)
				.setInterpolator(new AccelerateInterpolator(1))
				.setListener(listener);
	}

	public int getActiveContainer() {
		return activeContainer;
	}

	public void setActiveContainer(int activeContainer) {
		this.activeContainer = activeContainer;
	}

	public boolean isClickedToItem() {
		return clickedToItem;
	}

	public void setClickedToItem(boolean clickedToItem) {
		this.clickedToItem = clickedToItem;
	}

	public AccordionListener getListener() {
		return listener;
	}

	public void setListener(AccordionListener listener) {
		this.listener = listener;
	}

	public Map<Integer, View> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * Replacing the map also replaces the record that gates header clicks.
	 */
	public void setSelectedItems(Map<Integer, View> selectedItems) {
		this.selectedItems = selectedItems;
	}
	
}
