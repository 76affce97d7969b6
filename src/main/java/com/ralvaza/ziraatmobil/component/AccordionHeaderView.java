/*
 * Header for one accordion step. It inflates one of two layouts chosen by the headerType
 * attribute: "standard", also used when the attribute is missing, or "sender", which adds an
 * amount field. Its text views are kept in public fields. It switches between a long title with
 * the descriptions hidden and a short title with the descriptions shown, where the short title is
 * used only when the first description has text.
 */
package com.ralvaza.ziraatmobil.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.R;

public class AccordionHeaderView extends FrameLayout{
	
	private String headerType;
	private String headerNumber;
	private String longText;
	private String shortText;
	
	public TextView headerNumberTv;
	public MultiSizeTextView amountDescription;
	public TextView firstDescription;
	public TextView secondDescription;
	public TextView headerTextTv;
	public RelativeLayout headerLayout;
	
	public AccordionHeaderView( Context context,AttributeSet attrs, int defStyle) {
	        super(context,attrs, defStyle);
	        parseAttributes(context.obtainStyledAttributes(attrs,R.styleable.AccordionHeaderView));
	        initView();
	    }
	
	
	public AccordionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context.obtainStyledAttributes(attrs, R.styleable.AccordionHeaderView));
        initView();
    }

	/**
	 * With no attributes, headerType falls back to "standard" and the number and both texts stay
	 * null.
	 */
	public AccordionHeaderView(Context context) {
        super(context);
        initView();
    }
	
	private void initView(){
		if(headerType==null){
			headerType="standard";
		}
		View view=null;
		// Only the values "standard" and "sender" inflate a layout, and only "sender" fills
		// amountDescription.
		if(headerType.equals("standard")){
			view=inflate(getContext(), com.ralvaza.ziraatmobil.R.layout.item_accordion_header, null);
			addView(view);
		}else if(headerType.equals("sender")){
			view=inflate(getContext(), com.ralvaza.ziraatmobil.R.layout.item_accordion_header_account, null);
			addView(view);
			amountDescription=(MultiSizeTextView)view.findViewById(com.ralvaza.ziraatmobil.R.id.tv_amount_description_text);
		}
		headerNumberTv=(TextView)view.findViewById(com.ralvaza.ziraatmobil.R.id.tv_no);
		headerNumberTv.setText(headerNumber);
		headerTextTv=(TextView)view.findViewById(com.ralvaza.ziraatmobil.R.id.tv_header_text);
		headerTextTv.setText(longText);
		firstDescription=(TextView)view.findViewById(com.ralvaza.ziraatmobil.R.id.tv_first_description_text);
		secondDescription=(TextView)view.findViewById(com.ralvaza.ziraatmobil.R.id.tv_second_description_text);
		headerLayout=(RelativeLayout)view.findViewById(com.ralvaza.ziraatmobil.R.id.rl_header);
		setClickable(true);
	}
	
	/**
	 * Reads attributes by their position in the styleable: type at 0, short text at 1, long text
	 * at 2, number at 3. The array is recycled after reading.
	 */
	private void parseAttributes(TypedArray a) {
		
		headerType=a.getString(0);
		headerNumber=a.getString(3);
		longText=a.getString(2);
		shortText=a.getString(1);
        a.recycle();
    }
	
	/**
	 * An empty first description keeps the long title, but the descriptions are still made
	 * visible.
	 */
	public void setHeaderDescriptionToShort(){
		
		if(!firstDescription.getText().toString().equals("")){
			headerTextTv.setText(shortText);
		}else{
			headerTextTv.setText(longText);
		}
		visibleText(true);
	}
	
	public void setHeaderDescriptionToLong(){
		headerTextTv.setText(longText);
		visibleText(false);
	}


	public String getHeaderType() {
		return headerType;
	}
	
	/**
	 * amountDescription is touched only for "sender" headers, the only type in which it is
	 * assigned.
	 */
	private void visibleText(Boolean visibilty){
		if(visibilty){
			firstDescription.setVisibility(View.VISIBLE);
			secondDescription.setVisibility(View.VISIBLE);
			if(headerType.equals("sender")){
				amountDescription.setVisibility(View.VISIBLE);
			}
		}else{
			firstDescription.setVisibility(View.GONE);
			secondDescription.setVisibility(View.GONE);
			if(headerType.equals("sender")){
				amountDescription.setVisibility(View.GONE);
			}
		}
		
	}
	
}
