/*
 * Provides an amount-entry field for money values with at most two decimals and a single comma or
 * dot separator. After every edit, a TextWatcher trims or cleans the text, shrinks the fractional
 * part to 70% size, and moves the cursor to the end. A second watcher on the right-hand suffix
 * label widens the amount's right padding so typed digits stay clear of the label. getValue turns
 * the shown text into a double, treating comma and dot alike.
 */
package com.ralvaza.ziraatmobil.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.util.Util;

public class MoneyEditTextFragment extends Fragment {
		private EditText amount;
		private  TextView rightText;
		/**
		 * Limits key input to digits, comma and dot, and asks for a decimal numeric keyboard.
		 */
		private DecimalKeyListener myDecimalKeyListener = new DecimalKeyListener();
		/**
		 * Recomputed on each edit as 70% of the field's current text size, e.g. 40 px becomes 28
		 * px.
		 */
		private float textSizeAfterComma;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			View myView = inflater.inflate(R.layout.frag_money_edit_text, container, false);
			amount = (EditText) myView.findViewById(R.id.et_payment_amount);	
			rightText = (TextView) myView.findViewById(R.id.tv_payment_amount_hint);	
			
			Util.changeFontGothamBook(amount, getActivity(), Typeface.NORMAL);
			Util.changeFontGothamBook(rightText, getActivity(), Typeface.NORMAL);
			
			rightText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth gives the
					// label's natural width for its new text.
					rightText.measure(0, 0);
					// Right padding equals label width plus 15 dp, e.g. an 80 px label with 15 dp
					// = 30 px gives 110 px. This overwrites any left or top padding from the
					// layout with 0.
					amount.setPadding(0, 0, rightText.getMeasuredWidth() + Util.dpToPx(15,getActivity()), Util.dpToPx(10,getActivity()));
				}
			});		
			
			amount.setKeyListener(myDecimalKeyListener);
			amount.setFocusable(true);
			amount.setFocusableInTouchMode(true);
			amount.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			
			
			amount.addTextChangedListener(new TextWatcher() {


				@Override
				public void onTextChanged(CharSequence s, int start, int count,
						int after) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					int strAfterCommaLength =0;
					// Leaves the count from the last separator found, which is the number of
					// characters after it.
					for (int i = 0; i < s.toString().length(); i++) {
						char test = s.toString().charAt(i);

						if(test==','||test=='.') {
							strAfterCommaLength=s.toString().length()-(i+1);
						}
					}
					
					boolean willRemoveExtraChar = false;
					// A third decimal removes the last character. For example "12,345" counts 3
					// after the comma, so it is trimmed to "12,34".
					if(strAfterCommaLength>2) {
						willRemoveExtraChar=true;					
					}	
					else if(s.toString().length()>0){
						char lastChar = s.toString().charAt(s.length()-1);	//gonderilen textin son karakterini aliyoruz	
						
						if(Character.isDigit(lastChar) || lastChar==',' || lastChar=='.'){	//eger son girilen karakterimiz rakam veya virgul veya nokta ise
							if((lastChar==',' || lastChar=='.') && (s.toString().substring(0,s.length()-1).contains(",") || s.toString().substring(0,s.length()-1).contains("."))){
								 //veya eger (virgul veya nokta deniyorsa ve yazacagimiz yerde zaten virgul veya nokta varsa)
								willRemoveExtraChar=true;		
							}
						}
						else{
							willRemoveExtraChar=true;
						}
					}
					
					// Widens the small-text range to include the separator itself, so ",34" and
					// not just "34" is shrunk.
					if(s.toString().contains(",") || s.toString().contains(".")){
						strAfterCommaLength++;
					}

					textSizeAfterComma = amount
							.getTextSize() * 7 / 10;

					// Copying the Editable also copies its spans, so earlier size spans are
					// removed before exactly one new one is applied.
					Spannable span = new SpannableString( s );
					for (AbsoluteSizeSpan oldSpan : span.getSpans(0, span.length(), AbsoluteSizeSpan.class)) {
						span.removeSpan(oldSpan);
					}
					span.setSpan( new AbsoluteSizeSpan( (int) textSizeAfterComma), s.toString().length() - strAfterCommaLength, s.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

					// Detaching first stops this setText from re-entering afterTextChanged and
					// looping.
					amount.removeTextChangedListener(this);
					amount.setText(span.subSequence(0, span.length()-(willRemoveExtraChar? 1 : 0)));
					amount.addTextChangedListener(this);
					// setText moves the cursor to the start, so it is placed back at the end for
					// continued typing.
					amount.setSelection(amount.getText().length());	
					
					
					String currentAmountString= amount.getText().toString();		
					// Handles text holding two or more separators. For example "1.2.3" has 2 after
					// its last dot, so the integer part "1.2" becomes "12" and the result is
					// "12.3". This setText runs with the listener attached and so passes through
					// the checks again.
					if(currentAmountString.length()- currentAmountString.replace(".", "").replace(",", "").length()>1){ //eger icerikte birden fazla nokta veya virgul varsa
						String interger = currentAmountString.substring(0,currentAmountString.length()- strAfterCommaLength).replace(".", "").replace(",", ""); //virgulden onceki olan integer oldugu icin onu alip sadece nokta ve virgulleri replace ediyoruz
						String decemial = currentAmountString.substring(currentAmountString.length()- strAfterCommaLength,currentAmountString.length()); //virgulden sonrasi ondalik kisim oldugu icin oldugu gibi aliyoruz
						amount.setText(interger+decemial);      			
					}
					// A leading separator gets a zero before it, so ",5" becomes "0,5".
					if(currentAmountString.length()>0 && (currentAmountString.charAt(0)=='.' || currentAmountString.charAt(0)==',')){ //eger ilk girdigimiz karakter nokta veya virgul ise
						amount.setText(currentAmountString.replace(".", "0.").replace(",", "0,")); //ayiricinin onune sifir ekliyoruz
					}
				}
			});
			
			return myView;
			}

				/**
				 * Returns the field so callers can read or style it directly.
				 */
				public EditText getAmount() {
					return amount;
				}

				public void setAmount(EditText amount) {
					this.amount = amount;
				}

				public TextView getRightText() {
					return rightText;
				}

				public void setRightText(TextView rightText) {
					this.rightText = rightText;
				}	
				
				/**
				 * Changing the label text fires its watcher, which resizes the amount's right
				 * padding.
				 */
				public void setRightText(String rightText) {
					this.rightText.setText(rightText);
				}
				
				/**
				 * Returns 0 when the text holds more than one separator or cannot be parsed; an
				 * empty field throws NumberFormatException inside the try and also yields 0.
				 */
				public double getValue(){
					double amountDouble = 0;
					try {
						int HowManyTimesSeparatorExist = getAmount().getText().toString().length()-getAmount().getText().toString().replace(".", "").length();
						int HowManyTimesSeparatorExistForComma = getAmount().getText().toString().length()-getAmount().getText().toString().replace(",", "").length();
						// Comma and dot are counted separately and then summed. For example "12,5"
						// has 0 + 1 = 1, becomes "12.5" and parses to 12.5.
						if(HowManyTimesSeparatorExist+HowManyTimesSeparatorExistForComma<=1) //eger tutar icinde birden fazla nokta veya virgul varsa return 0
							amountDouble = Double.valueOf(getAmount().getText().toString().replace(",,", ".").replace(",", ".").replace("..", ".")); 
					} catch (Exception e) {
					}
					return amountDouble;
				}
			
				 /**
				  * Inner (non-static) key listener; its accepted characters define which keys the
				  * field lets through.
				  */
				 public class DecimalKeyListener extends DigitsKeyListener {
				        private final char[] acceptedCharacters = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				        		',' , '.' };

					        @Override
					        public int getInputType() {
					        	// Decimal number class so the soft keyboard offers a separator
					        	// key.
					        	return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
					        	
					        }

					        @Override
					        protected char[] getAcceptedChars() {
					                return this.acceptedCharacters;
					        }

				}
}
