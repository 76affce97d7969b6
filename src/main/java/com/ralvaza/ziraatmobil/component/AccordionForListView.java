/*
 * Runs a step-by-step picker in which each step is a full-size layer, and a step is shown by
 * sliding layers to Y offsets worked out from header heights and the usable screen height. Set up
 * in this order: calculateHeaderHeight, addContainer once per step, prepareAccordionToFirstLoading
 * to park every layer near the bottom, then finishAccordionFirstLoading to open step 0. Selecting
 * a row in listItemSelected restyles it, records it in selectedItems under the open step, and
 * moves to the next step. A header opens its step only when the step before it has a selection.
 * The hosting BaseActivity's touch blocking is switched on and off around these moves.
 */
package com.ralvaza.ziraatmobil.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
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

/**
 * Stacks one vertical LinearLayout per step: header at child 0, content at child 1. Steps open
 * by sliding these containers on the Y axis. Index i in rootContainerList and in headerList always
 * refers to the same step.
 */
public class AccordionForListView extends FrameLayout {

	/**
	 * Slide duration in milliseconds, read from the AccordionView styleable at index 1 with a
	 * default of 400.
	 */
	private int animationSpeed;
	
	private Context context;
	private BaseActivity parentActivity;
	/**
	 * Top of the visible window frame plus the activity header's height. It stays 0 until
	 * calculateHeaderHeight runs, and every bottom offset subtracts it from screenHeight.
	 */
	private int headerHeightWithStatusBar;
	private int screenHeight;
	
	private List<LinearLayout> rootContainerList=new ArrayList<LinearLayout>();
	private List<ViewGroup> headerList=new ArrayList<ViewGroup>();
	/**
	 * Maps a step index to the row selected in that step. containerHeaderClicked checks for the
	 * key index-1 before it opens a step, so replacing or clearing this map changes which headers
	 * respond.
	 */
	private Map<Integer, View> selectedItems=new LinkedHashMap<Integer, View>();
	
	
	/**
	 * Pixel gap between layers when collapsed: collapseAccordion moves layer i to 8*i, so layer 2
	 * sits at 16.
	 */
	private int collapseSensitivity=8;
	/**
	 * Index of the open step. listItemSelected uses it as its key into selectedItems and to choose
	 * the next step.
	 */
	private int activeContainer;
	/**
	 * Set true when a row is picked. It is cleared when any slide ends, or at once when the picked
	 * row is in the last step.
	 */
	private boolean clickedToItem=false;
	
	private AccordionListenerForListView listener;
	
	public AccordionForListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		// The context is cast both to this listener and to BaseActivity, so a host that is not
		// both throws ClassCastException here.
		listener=(AccordionListenerForListView)context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AccordionView,0, 0);
		// animation speed
		animationSpeed = a.getInt(1, 400);

		a.recycle();
		this.parentActivity=((BaseActivity)context);		
	}
	
	/**
	 * Call this only after the window has been laid out. Before layout the visible frame and the
	 * header height read as 0, and every later offset would be computed from those zeros.
	 */
	public void calculateHeaderHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		this.parentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight= metrics.heightPixels;
		Rect rectangle= new Rect();
		Window window= this.parentActivity.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		// Example: a frame top of 50 and a header of 100 give 150, so with a 1000-pixel screen 850
		// pixels remain for the layers.
		headerHeightWithStatusBar=rectangle.top+parentActivity.getHeader().getHeight();
	}
	
	/**
	 * header and content must already have parents, since they are moved from those parents into a
	 * new LinearLayout. The header's tag must hold its step index as a string, because the click
	 * handler parses it.
	 */
	public void addContainer(final ViewGroup header,final  ViewGroup content){
		// Both parents are read before anything moves, because the views are removed from them
		// further down.
		ViewGroup headerParentLayout =(ViewGroup)header.getParent();
		ViewGroup contentParentLayout =(ViewGroup)content.getParent();
		
		final LinearLayout rootContainer=new LinearLayout(context);
		rootContainer.setOrientation(LinearLayout.VERTICAL);
		rootContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// A FrameLayout draws later children above earlier ones, so each new step's layer covers
		// the layers of the steps before it.
		addView(rootContainer);
		
		LinearLayout rootContainerForGiveMargin;
		LayoutParams params;
		// Every existing layer gets a bottom margin of the new header's height times the number of
		// layers already present. Example: adding the third step with 60-pixel headers gives both
		// earlier layers a margin of 120.
		for (int i = rootContainerList.size()-1; i >=0; i--) {
			rootContainerForGiveMargin=rootContainerList.get(i);
			params=(FrameLayout.LayoutParams)rootContainerForGiveMargin.getLayoutParams();
			params.setMargins(0, 0, 0, header.getHeight()*rootContainerList.size());
			rootContainerForGiveMargin.setLayoutParams(params);
			// Below Honeycomb the first two layers also get bottom padding, twice and once the
			// first header's height.
			if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.HONEYCOMB){
				if(i==0){
					rootContainerForGiveMargin.setPadding(0, 0, 0, headerList.get(0).getHeight()*2);
				}else if(i==1){
					rootContainerForGiveMargin.setPadding(0, 0, 0, headerList.get(0).getHeight());
				}
			}
		}
				
		// The new layer is added to the list after the loop, so the margin loop only touches
		// earlier steps.
		rootContainerList.add(rootContainer);
		
		content.setBackgroundColor(content.getResources().getColor(com.ralvaza.ziraatmobil.R.color.white_full));
		
		// A view that still has a parent cannot be added to another, so both views are detached
		// first.
		headerParentLayout.removeView(header);
		contentParentLayout.removeView(content);
		
		rootContainer.addView(header, 0);
		rootContainer.addView(content,1);
		 
		headerList.add(header);
		
		header.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The tag must parse as an integer. A missing tag throws NullPointerException and
				// a non-numeric one throws NumberFormatException.
				Integer index= Integer.valueOf(arg0.getTag().toString());
				containerHeaderClicked(index);
			}
		});
		
	}
	
	/**
	 * Example: if selectedItems holds only key 0, clicks on steps 0 and 1 open them and a click on
	 * step 2 does nothing. On success every header turns grey and the chosen one white.
	 */
	public void containerHeaderClicked(final int containerIndex){
        if(containerIndex==0 || selectedItems.containsKey(containerIndex-1)){
        	for (ViewGroup header : headerList) {
    			header.setBackgroundColor(Color.parseColor("#EEEEEE"));
    		}
        	headerList.get(containerIndex).setBackgroundColor(Color.parseColor("#FFFFFF"));
        	openContainerWithAnimate(containerIndex);
        }
		
	}
	
	/**
	 * Needs at least one step and a prior calculateHeaderHeight. Touch stays blocked until
	 * finishAccordionFirstLoading or the end of a slide releases it.
	 */
	public void prepareAccordionToFirstLoading(){
		parentActivity.touchBlock(true);
		
		// Child 1 of the last layer is its content. A touch down there clears focus, hides the
		// keyboard and expands every step. Returning false leaves the event to the view's normal
		// handling.
		rootContainerList.get(rootContainerList.size()-1).getChildAt(1).setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()!=MotionEvent.ACTION_DOWN){
					return false;
				}
				View currentFocus=parentActivity.getCurrentFocus();
				if(currentFocus!=null){
					currentFocus.clearFocus();
				}
				v.requestFocusFromTouch();
				
				InputMethodManager imm = (InputMethodManager)parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		    	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				expandAccordion();
				return false;
			}
		});
		
		LinearLayout rootContainerForGiveMargin=rootContainerList.get(rootContainerList.size()-1);
		LayoutParams params=(FrameLayout.LayoutParams)rootContainerForGiveMargin.getLayoutParams();
		params.setMargins(0, 0, 0, headerList.get(0).getHeight()*2);
		rootContainerForGiveMargin.setLayoutParams(params);
		
		refreshDrawableState();
		
		requestLayout();
		
		// Each layer jumps at once (duration 0) to the usable height minus the headers from its
		// own step to the last, minus its index. Example: 850 usable and three 60-pixel headers
		// give layer 2 at 788, layer 1 at 729 and layer 0 at 670.
		int bottomMarginSum=screenHeight-headerHeightWithStatusBar;
		for(int i=rootContainerList.size()-1;i>=0;i--){
			bottomMarginSum=bottomMarginSum-headerList.get(i).getHeight();
			animateContainerOnYAxis(rootContainerList.get(i),(bottomMarginSum-i), 0);
		}
		
	}
	
	/**
	 * Slides step 0 to the top, makes it active and releases touch. It then marks the rows of step
	 * 0 that match the catalog's selected object.
	 */
	public void finishAccordionFirstLoading(){
		animateContainerOnYAxis(rootContainerList.get(0),0, animationSpeed);
		setActiveContainer(0);
		parentActivity.touchBlock(false);
		
		// Rows are matched by tag: subscriber entries by subscriber number and JSONObject entries
		// by their "Id" string. On a match the activity's cellSelected is called. Any exception
		// thrown while comparing, such as a tag of another type, skips that child.
		List<View> childs=Util.getAllChildrenBFS(rootContainerList.get(0));
		for (int i = 0; i < childs.size(); i++) {
			Object currentObject=childs.get(i).getTag();
			
			if(currentObject!=null && parentActivity.getSelectedObjectFromCatalog() instanceof SubscriberListResponseDTO.SubscriberList){
				try {
					if(((SubscriberListResponseDTO.SubscriberList)parentActivity.getSelectedObjectFromCatalog()).getSubscriberNo().equals(((SubscriberListResponseDTO.SubscriberList)currentObject).getSubscriberNo())){
						parentActivity.cellSelected(childs.get(i));
					}
				} catch (Exception e) {}
			}else if (currentObject!=null && parentActivity.getSelectedObjectFromCatalog() instanceof JSONObject) {
				try {
					if(((JSONObject)parentActivity.getSelectedObjectFromCatalog()).getString("Id").equals(((JSONObject)currentObject).getString("Id"))){
						parentActivity.cellSelected(childs.get(i));
					}
				} catch (Exception e) {}
			}
		}
		
		headerList.get(0).setBackgroundColor(Color.parseColor("#FFFFFF"));
		
	}
	
	/**
	 * Layer 0 is never moved here. Layers up to the chosen index stack below the headers above
	 * them, and later layers drop toward the bottom.
	 */
	public void openContainerWithAnimate(int containerIndex){
		activeContainer=containerIndex;
		int topMarginSum=0;
		int i=0;
		// Layer i goes to the summed heights of headers 0..i-1, minus i. Example: 60-pixel headers
		// and index 2 put layer 1 at 59 and layer 2 at 118.
		for (i = 1; i <=containerIndex; i++) {
			topMarginSum=topMarginSum+headerList.get(i-1).getHeight();
			animateContainerOnYAxis(rootContainerList.get(i),(topMarginSum-i), animationSpeed);
		}
		
		int bottomMarginSum=screenHeight-headerHeightWithStatusBar;
		
		// Later layers go to size-i plus the remaining height. Example: 850 usable, three 60-pixel
		// headers and index 0 put layer 2 at 791 and layer 1 at 732.
		for (i = rootContainerList.size()-1; i >containerIndex; i--) {
			bottomMarginSum=bottomMarginSum-headerList.get(i).getHeight();
			animateContainerOnYAxis(rootContainerList.get(i),(rootContainerList.size()-i+bottomMarginSum), animationSpeed);
		}
		this.parentActivity.closeKeyboard();
		
		// The listener is told as soon as the slides start, not when they end.
		listener.onAccordionHeaderClick(containerIndex);
	}

	public void collapseAccordion() {
		
		for (int i = 1; i < rootContainerList.size(); i++) {
			animateContainerOnYAxis(rootContainerList.get(i), collapseSensitivity*i, 200);
		}
		
	}
	
	/**
	 * Opening the last index moves every layer from 1 onward under the headers above it, so each
	 * header is visible.
	 */
	public void expandAccordion(){
		openContainerWithAnimate(rootContainerList.size()-1);
	}
	
	public void listItemSelected(View selected){
		setClickedToItem(true);
		// selected must be a direct child of a LinearLayout, as the rows of a step's content are.
		LinearLayout container=(LinearLayout)selected.getParent();
		
		/**
		 * create styling for old selected item
		 */
		
		if(parentActivity.isSearchActive()){
			parentActivity.closeSearchMode();
		}
		
		// The previous selection is looked up under the open step. If it is not a child of the
		// same container, indexOfChild returns -1 and the row-above restyle is skipped, as it also
		// is for row 0.
		View oldSelectedItem=selectedItems.get(activeContainer);
		if(oldSelectedItem!=null){
			int oldSelectedIndex=container.indexOfChild(oldSelectedItem);
			if(oldSelectedIndex>0){
			View upperListItem=container.getChildAt(oldSelectedIndex-1);
			View bottomLine=upperListItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line);
		
			if(bottomLine!=null){
				bottomLine.setVisibility(View.VISIBLE);
				// A line tagged "dot" gets the dotted background back, and any other line gets the
				// plain grey colour.
				if (bottomLine.getTag() != null	&& bottomLine.getTag().equals("dot")) {
					bottomLine.setBackgroundDrawable(context.getResources().getDrawable(com.ralvaza.ziraatmobil.R.drawable.dotted_line_bg));
				}else{
					bottomLine.setBackgroundColor(getResources().getColor(com.ralvaza.ziraatmobil.R.color.gray_for_lines));
				}
			}
			}
			
			View topLine=oldSelectedItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_top_line);
			if(topLine.getTag()!=null && topLine.getTag().equals("dot")){
				topLine.setVisibility(View.VISIBLE);
				topLine.setBackgroundDrawable(context.getResources().getDrawable(com.ralvaza.ziraatmobil.R.drawable.dotted_line_bg));
			}else{
				topLine.setVisibility(View.INVISIBLE);
			}
			
			View bottomLine=oldSelectedItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line);
			if(bottomLine!=null){
				bottomLine.setVisibility(View.VISIBLE);
				if (bottomLine.getTag() != null && bottomLine.getTag().equals("dot")) {
					bottomLine.setBackgroundDrawable(context.getResources().getDrawable(com.ralvaza.ziraatmobil.R.drawable.dotted_line_bg));
				} else {
					bottomLine.setBackgroundColor(getResources().getColor(com.ralvaza.ziraatmobil.R.color.gray_for_lines));
					
				}
			}
			
			// Only a visible left bar is animated away. setFillAfter keeps the hidden end state
			// once the animation finishes.
			View selectedLeftBar=oldSelectedItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_left_bar);
			if(selectedLeftBar.getVisibility()==View.VISIBLE){
				ScaleAnimToHideRelative anim=new ScaleAnimToHideRelative(1, 0, 1, 1, 200, selectedLeftBar,true);
				anim.setFillAfter(true);
				selectedLeftBar.startAnimation(anim);
			}
			
		}
		/**
		 * create style for new selected item
		 */
		int selectedIndex=container.indexOfChild(selected);
		
		View leftBar=selected.findViewById(com.ralvaza.ziraatmobil.R.id.v_left_bar);
		ScaleAnimToShowRelative anim=new ScaleAnimToShowRelative(1, 0, 1, 1, 200, leftBar);
		leftBar.startAnimation(anim);
		
		View topLine=selected.findViewById(com.ralvaza.ziraatmobil.R.id.v_top_line);
		topLine.setVisibility(View.VISIBLE);
		if(topLine.getTag()!=null && topLine.getTag().equals("dot")){
			topLine.setBackgroundColor(getResources().getColor(com.ralvaza.ziraatmobil.R.color.red_for_lines));
		}
		
		View selectedBottomLine=selected.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line);
		selectedBottomLine.setBackgroundColor(getResources().getColor(com.ralvaza.ziraatmobil.R.color.red_for_lines));
		
		// The row above loses its bottom line, and the restyle of the old selection gives that
		// line back.
		if(selectedIndex>0){
			View listItem=container.getChildAt(selectedIndex-1);
			View bottomLine=listItem.findViewById(com.ralvaza.ziraatmobil.R.id.v_bottom_line);
			if(bottomLine!=null){
				bottomLine.setVisibility(View.INVISIBLE);
			}
		}
		
		// Recording the selection before advancing lets containerHeaderClicked pass its check for
		// the next step.
		selectedItems.put(activeContainer, selected);
		
		// In the last step there is no next step to slide to, so touch is released and the item
		// flag cleared directly.
		if(activeContainer!=(rootContainerList.size()-1)){
			containerHeaderClicked(activeContainer+1);
		}else{
			parentActivity.touchBlock(false);
			setClickedToItem(false);
		}
		
	}
	
	/**
	 * Moves a layer to x 0 and the given y. No start call is needed because the property animator
	 * starts on its own. Touch is blocked at the start of each slide and released at its end.
	 */
	public void animateContainerOnYAxis(final View layout,final int yPosition, int duration) {
		
		int durationForOldVersion=duration;
		// Below Honeycomb the move is instant. On end the animation is cleared and the top margin
		// is set to yPosition, so the layer's layout position matches where it was drawn.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			durationForOldVersion=0;
		}

		com.nineoldandroids.animation.Animator.AnimatorListener listener = new com.nineoldandroids.animation.Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(
					com.nineoldandroids.animation.Animator animation) {
				parentActivity.touchBlock(true);
			}

			@Override
			public void onAnimationRepeat(
					com.nineoldandroids.animation.Animator animation) {
			}

			@Override
			public void onAnimationCancel(
					com.nineoldandroids.animation.Animator animation) {
			}

			@Override
			public void onAnimationEnd(
					com.nineoldandroids.animation.Animator animation) {

				//animation bitiminde container sürükleme işlemini aktif et.
				parentActivity.touchBlock(false);
				setClickedToItem(false);
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
					layout.clearAnimation();

					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
					params.gravity = Gravity.TOP;
					params.topMargin = yPosition;
					layout.setLayoutParams(params);

				}
			}
		};

		ViewPropertyAnimator builder = com.nineoldandroids.view.ViewPropertyAnimator
				.animate(layout)
				// move the main layout to position
				.x((float) 0).y(yPosition);

		builder.setDuration(durationForOldVersion);
		builder.setInterpolator(new AccelerateInterpolator(1.0f));

		builder.setListener(listener);
		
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

	public AccordionListenerForListView getListener() {
		return listener;
	}

	public void setListener(AccordionListenerForListView listener) {
		this.listener = listener;
	}

	public Map<Integer, View> getSelectedItems() {
		return selectedItems;
	}
	
	public void setSelectedItems(Map<Integer, View> selectedItems) {
		this.selectedItems = selectedItems;
	}
	
	/**
	 * Implemented by the hosting activity, which the constructor assigns as the listener. It
	 * receives the index of each step opened by openContainerWithAnimate.
	 */
	public interface AccordionListenerForListView{
		
		void onAccordionHeaderClick(int position);
		
	}
	
}
