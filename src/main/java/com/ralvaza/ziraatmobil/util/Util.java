/*
 * Static helpers for an Android UI: text and number formatting (amounts, card and account numbers,
 * IBAN-like strings, dates with Turkish month names), password rule checks, JSON sorting and
 * conversion, list and view measurement, font application, and device checks. The class holds no
 * mutable state; its only fields are private constants used by the runtime lookup, so the methods
 * can be called in any order. Most date helpers parse and produce the yyyy-MM-dd'T'HH:mm:ss
 * pattern with the default locale and time zone, and getCurrentDate writes that same pattern. Font
 * helpers get faces from FontCache by asset path; the ViewGroup variants recurse through nested
 * layouts, and changeFonts picks a face per view from its current typeface. Parsers let
 * ParseException and runtime exceptions through, while several string formatters catch failures
 * and return the input or an empty string.
 */
package com.ralvaza.ziraatmobil.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the lint warning about SimpleDateFormat without an explicit locale for the whole
 * class, because several parsers below build formatters that way and so follow the device locale
 * and time zone.
 */
@SuppressLint("SimpleDateFormat")
public class Util {
	
	/**
	 * Starts the task with a null params array, so the task's doInBackground must not read its
	 * parameters. From API 11, plain execute() runs tasks one after another on a single background
	 * thread, so executeOnExecutor with the shared thread pool lets several tasks run at once;
	 * older releases take the execute() path.
	 */
	@SuppressLint("NewApi")
	public static <P, T extends AsyncTask<P, ?, ?>> void executeAsyncTaskCompatibility(T task) {
	     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	 task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (P[]) null);
	     } else {
	         task.execute((P[]) null);
	     }
	}
	
	/**
	 * Builds JSON object text by string concatenation rather than through org.json. Pairs come out
	 * in the map's iteration order, so a HashMap gives no fixed key order.
	 */
	public static String generateJsonString(Map<String, Object> paramMap) {
		
		String jsonString = "{";
		Set entrySet = paramMap.entrySet();
		Iterator it = entrySet.iterator();
		
		while(it.hasNext()) {
			Map.Entry<String, Object> mapEntry = (Map.Entry) it.next();
			// Each value is written as its string form inside quotes, so non-strings become JSON
			// strings: an Integer 5 under key n gives "n":"5", and a null value gives "null" in
			// quotes.
			jsonString += "\"" + mapEntry.getKey() + "\":" + "\"" + mapEntry.getValue() + "\"" + ",";
						
		}
		
		jsonString += "}";
	
		// Strips the comma left after the last pair. For an empty map the text is already "{}" and
		// the replace changes nothing.
		jsonString = jsonString.replace(",}", "}");
		
		return jsonString;
	}
	
	/**
	 * Returns the text after the first '-': "1234-567890" gives "567890". Input without a dash
	 * comes back unchanged.
	 */
	public static String formatAccountNumber(String number) 
	{
		String numberStr = "";
		
		// The loop stops one character short of the end, so a '-' in the last position is never
		// taken and the whole input is returned.
		for(int i = 0; i < (number.length() - 1); i++)
		{
			if(number.toString().charAt(i) == '-')
			{
				numberStr = number.toString().substring((i+1), number.toString().length());
				break;
			}
		}
		if(numberStr != "")
			return numberStr;
		else
			return number;
	}
	
	/**
	 * Drops every dash and wraps the first three characters in parentheses: "123-456-7890" gives
	 * "(123) 4567890".
	 */
	public static String formatPhoneNumber(String number)
	{
		String formatted;
		try {
			number = number.replace("-", "");
			formatted = "(" + number.substring(0, 3) + ") " + number.substring(3, number.length());
		} catch(Exception ex) {
			formatted = number;
		}
		return formatted;
	}
	
	/**
	 * Compares after trimming both sides, so " a " equals "a". A null on either side, or on both,
	 * gives false.
	 */
	public static boolean stringsAreEqual(String str1, String str2) {
		if (str1 == null || str2 == null)
			return false;
		return str1.trim().equals(str2.trim());
	}
	
	/**
	 * Whitespace-only text counts as empty, so "   " gives true.
	 */
	public static boolean isStringNullOrEmpty(String str) {
		return (str == null || str.trim().equals(""));
	}
	
	/**
	 * Same test as isStringNullOrEmpty: null, "" and whitespace-only text all give true.
	 */
	public static boolean isStringEmpty(String str) {
		return (str == null || str.trim().equals(""));
	}
	
	
	/**
	 * Current wall-clock time from System.currentTimeMillis as a SQL Timestamp.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Timestamp Now() {
		return new Timestamp(System.currentTimeMillis());
	}
	
	/**
	 * Timestamp.valueOf reads the fixed literal in the JVM's default time zone, so the millisecond
	 * value behind it depends on the device zone.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Timestamp SystemStartDate() {
		return Timestamp.valueOf("2010-01-01 00:00:00");
	}
	
	/**
	 * Each call returns a new formatter, because SimpleDateFormat keeps mutable parse state and
	 * must not be shared between threads. The pattern is two-digit day, two-digit month and
	 * four-digit year with slashes.
	 */
	public static SimpleDateFormat dateFormat() {
		return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
	}
	
	/**
	 * 24-hour clock with zero-padded hours and minutes, so a quarter past two in the afternoon
	 * prints "14:15".
	 */
	public static SimpleDateFormat timeFormat() {
		return new SimpleDateFormat("HH:mm", Locale.getDefault());
	}
	
	/**
	 * Year, month, day and 24-hour time in falling order of size, so sorting its output as text
	 * also sorts by time.
	 */
	public static SimpleDateFormat dateTimeFormatForSQL() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	}
	
	/**
	 * Reverse lookup: scans keys in the map's iteration order and returns the first whose value
	 * equals the given one; a null value matches an entry mapped to null. When several keys share
	 * the value, which one wins depends on the map type. Without a match the fixed string
	 * "bulunamadı" is returned instead of null, so callers must compare against that text.
	 */
	public static String getKey(Long value, Map<String, Long> map) {		
		
		for (String key: map.keySet()) {
			if(value == null ? map.get(key) == null : value.equals(map.get(key)))
				return key.toString();
		}
		
		return "bulunamadı";
	}
	
	/**
	 * String version: values match after trimming through stringsAreEqual, so " 5 " finds an entry
	 * holding "5". A null value never matches and always yields the fixed fallback string.
	 */
	public static String getKey(String value, Map<String, String> map) {		
		
		for (String key: map.keySet()) {
			if(stringsAreEqual(value, map.get(key)))
				return key.toString();
		}
		
		return "bulunamadı";
	}
	
	/**
	 * Replaces '"', '<', '>' and every char above 0x7F with a decimal character reference, so "ç<"
	 * gives "&#231;&#60;". A char outside the BMP becomes two references, one per UTF-16 unit.
	 */
	public static String encodeHTML(String s) {
		int i;
	    StringBuffer out = new StringBuffer();
	    for(i=0; i<s.length(); i++) {
	        char c = s.charAt(i);
	        if(c>0x7F || c=='"' || c=='<' || c=='>')
	        	out.append("&#"+(int)c+";");
	        else
	        	out.append(c);
	    }
	    return out.toString();
	}

	/**
	 * Builds a map whose every element is both key and value: ["a", "b"] gives {a=a, b=b}.
	 * Repeated elements collapse to one entry, an empty array gives an empty map, and the HashMap
	 * keeps no order.
	 */
	public static <T> Map<T, T> createMap(T[] list) {
	    Map<T, T> map = new HashMap<>();
	    for (int i = 0; i<list.length; ++i) {
	        map.put(list[i], list[i]);
	    }
	    return map;
	}
	
	public static void LOG(String message) {
	}
	
	/**
	 * Trims, then deletes every single quote: "  O'Neil " gives "ONeil". A null argument throws
	 * NullPointerException at trim.
	 */
	public static String trimForInjection(String str) {
		return str.trim().replace("'", "");		
	}
	
	/**
	 * Turkish case rules differ for the letter i: under this locale "i" uppercases to "İ" and "I"
	 * lowercases to "ı", which uppercaseFirstChars relies on.
	 */
	public static Locale getTRLocale() {
		return new Locale("tr", "TR");
	}
	
	/**
	 * Capitalizes the first letter of each word in the given string.
	 * <p/>
	 * Separators for the string are white spaces, "-", "/", "." and "\".
	 * 
	 * @param source text to convert
	 * @return modified string
	 */
	public static String uppercaseFirstChars(String source) {      
	    try {
	        StringBuffer res = new StringBuffer();     
	        // Surrounding each separator with spaces makes it a token of its own after the split,
	        // so "ali/veli" becomes "ali / veli" and both words get a capital.
	        source = source.replace("/", " / ");
	        source = source.replace("-", " - ");
	        source = source.replace(".", " . ");
	        source = source.replace("\\", " \\ ");	        
	        // Lowercasing under the Turkish locale first means "İSTANBUL" becomes "istanbul", and
	        // uppercasing its first letter with the same locale then gives back "İ".
	        source = source.toLowerCase(getTRLocale());
	        // Splitting on a single space leaves empty tokens where spaces repeat; the loop skips
	        // them, so runs of spaces collapse to one.
	        String[] splitted = source.split(" "); 	            
	        for (String word : splitted) {
	            char chars[] = word.trim().toCharArray();
	            
	            if (chars.length == 0) 
	            	continue;
	            
	            // Only the first character is raised; charAt(0) keeps exactly one char even where
	            // uppercasing would produce more.
	            chars[0] = String.valueOf(chars[0]).toUpperCase(getTRLocale()).charAt(0);
	            
	            String capitalized = new String(chars);	            
	            // Every word, the last one included, is followed by one space, so the result
	            // always ends with a trailing space.
	            res.append(capitalized).append(" ");
	        }
	        
	        // Rejoins dots with no spaces around them, so "a.b" ends as "A.B ". Slashes, hyphens
	        // and backslashes keep their padding, giving "Ali / Veli " and "Ali - Veli ".
	        source = res.toString().replace(" . ", ".");
	        return source;	       
	    } catch (Exception ex) {	    	
	    }
	     
	    // Reached only when something in the try block throws; in practice that is a null source,
	    // which fails on the first replace and is returned as null.
	    return source;
	}
	
	/**
	 * Capitalizes the first letter of each word in the given string.
	 * <p/>
	 * Separators for the string are white spaces, "/", "." and "\".
	 * 
	 * @param source text to convert
	 * @return modified string
	 */
	public static String uppercaseFirstCharsEN(String source) {      
	    try {
	        StringBuffer res = new StringBuffer();     
	        // Same steps as uppercaseFirstChars except hyphens are not padded, so "ali-veli" stays
	        // one word and gives "Ali-veli ".
	        source = source.replace("/", " / ");
	        source = source.replace(".", " . ");
	        source = source.replace("\\", " \\ ");	        
	        // English case rules map "i" to "I", so a dotted capital İ is never produced here,
	        // unlike the Turkish variant.
	        source = source.toLowerCase(Locale.ENGLISH);
	        String[] splitted = source.split(" "); 	            
	        for (String word : splitted) {
	            char chars[] = word.trim().toCharArray();
	            
	            if (chars.length == 0) 
	            	continue;
	            
	            chars[0] = String.valueOf(chars[0]).toUpperCase(Locale.ENGLISH).charAt(0);
	            
	            String capitalized = new String(chars);	            
	            res.append(capitalized).append(" ");
	        }
	        
	        source = res.toString().replace(" . ", ".");
	        return source;	       
	    } catch (Exception ex) {	    	
	    }
	     
	    return source;
	}
	
	/**
	 * Applies the black-italic face from FontCache to one view, passing the style flag to
	 * setTypeface. Button, EditText, CheckBox and RadioButton all extend TextView, so the first
	 * branch already applies to all of them; views that are not text views are left untouched.
	 */
	public static void changeFontGothamBlackItalic(View view, Context context, int typeface) {
	    Typeface tfBlackItalic = FontCache.get("fonts/gotham_blackitalic_2.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfBlackItalic, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfBlackItalic, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfBlackItalic, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfBlackItalic, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfBlackItalic, typeface);
	    }
	}
	
	/**
	 * Walks the group's children depth-first and gives the black-italic face to every TextView at
	 * any depth, buttons, check boxes and radio buttons included since they are TextViews. The
	 * group itself is not styled, and each recursive call fetches the face again from FontCache.
	 */
	public static void changeFontGothamBlackItalicViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfBlackItalic = FontCache.get("fonts/gotham_blackitalic_2.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfBlackItalic, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfBlackItalic, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfBlackItalic, typeface);
	        } else if(child instanceof ViewGroup) {
	        	// Recursion reaches nested layouts; a TextView is never a ViewGroup, so no view is
	        	// styled twice in one pass.
	        	changeFontGothamBlackItalicViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Bold-face counterpart of the single-view black-italic helper: any TextView-derived view gets
	 * the bold face with the given style flag.
	 */
	public static void changeFontGothamBold(View view, Context context, int typeface) {
	    Typeface tfBold = FontCache.get("fonts/gotham_bold_12.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfBold, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfBold, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfBold, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfBold, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfBold, typeface);
	    }
	}
	
	/**
	 * Recursive bold-face pass over every TextView descendant of the group, with the same
	 * depth-first walk as the black-italic version.
	 */
	public static void changeFontGothamBoldViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfBold = FontCache.get("fonts/gotham_bold_12.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfBold, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfBold, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfBold, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamBoldViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Single-view helper for the bold-italic face; the style flag is applied on top of the face
	 * chosen here.
	 */
	public static void changeFontGothamBoldItalic(View view, Context context, int typeface) {
	    Typeface tfBoldItalic = FontCache.get("fonts/gotham_bolditalic_4.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfBoldItalic, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfBoldItalic, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfBoldItalic, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfBoldItalic, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfBoldItalic, typeface);
	    }
	}
	
	/**
	 * Recursive bold-italic pass; every TextView below the group, at any depth, gets the face.
	 */
	public static void changeFontGothamBoldItalicViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfBoldItalic = FontCache.get("fonts/gotham_bolditalic_4.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfBoldItalic, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfBoldItalic, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfBoldItalic, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamBoldItalicViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Single-view helper for the book face, the regular weight that changeFonts also uses for
	 * bold-styled text.
	 */
	public static void changeFontGothamBook(View view, Context context, int typeface) {
	    Typeface tfBook = FontCache.get("fonts/gotham_book_2.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfBook, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfBook, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfBook, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfBook, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfBook, typeface);
	    }
	}
	
	/**
	 * Recursive book-face pass over all TextView descendants of the group.
	 */
	public static void changeFontGothamBookViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfBook = FontCache.get("fonts/gotham_book_2.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfBook, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfBook, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfBook, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamBookViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Single-view helper for the book-italic face.
	 */
	public static void changeFontGothamBookItalic(View view, Context context, int typeface) {
	    Typeface tfBookItalic = FontCache.get("fonts/gotham_bookitalic_2.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfBookItalic, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfBookItalic, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfBookItalic, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfBookItalic, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfBookItalic, typeface);
	    }
	}
	
	/**
	 * Recursive book-italic pass, descending into every nested ViewGroup.
	 */
	public static void changeFontGothamBookItalicViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfBookItalic = FontCache.get("fonts/gotham_bookitalic_2.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfBookItalic, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfBookItalic, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfBookItalic, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamBookItalicViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Single-view helper for the extra-light face.
	 */
	public static void changeFontGothamExtraLight(View view, Context context, int typeface) {
	    Typeface tfExtraLight = FontCache.get("fonts/gotham_extralight_2.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfExtraLight, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfExtraLight, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfExtraLight, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfExtraLight, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfExtraLight, typeface);
	    }
	}
	
	/**
	 * Recursive extra-light pass over every TextView in the subtree below the group.
	 */
	public static void changeFontGothamExtraLightViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfExtraLight = FontCache.get("fonts/gotham_extralight_2.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfExtraLight, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfExtraLight, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfExtraLight, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamExtraLightViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Single-view helper for the extra-light-italic face.
	 */
	public static void changeFontGothamExtraLightItalic(View view, Context context, int typeface) {
	    Typeface tfExtraLightItalic = FontCache.get("fonts/gotham_extralightitalic_2.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfExtraLightItalic, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfExtraLightItalic, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfExtraLightItalic, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfExtraLightItalic, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfExtraLightItalic, typeface);
	    }
	}
	
	/**
	 * Recursive extra-light-italic pass, same depth-first walk as the other group helpers.
	 */
	public static void changeFontGothamExtraLightItalicViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfExtraLightItalic = FontCache.get("fonts/gotham_extralightitalic_2.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfExtraLightItalic, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfExtraLightItalic, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfExtraLightItalic, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamExtraLightItalicViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Unlike the other single-view helpers, this one may also change the text color and choose the
	 * book face instead of the light one, depending on the view's current color.
	 */
	public static void changeFontGothamLight(View view, Context context, int typeface) {
	    Typeface tfLight = FontCache.get("fonts/gotham_light_2.otf", context);
	    Typeface tfbook = FontCache.get("fonts/gotham_book_2.otf", context);
	    if(view instanceof TextView) {
	    	// A TextView whose color, turned into text by Integer.toHexString, equals "FF666666"
	    	// is recolored to #999999 and given the book face; every other TextView gets the light
	    	// face.
	    	if(Integer.toHexString(((TextView) view).getCurrentTextColor()).equals("FF666666")) {
	    		((TextView) view).setTextColor(Color.parseColor("#999999"));
	    		((TextView) view).setTypeface(tfbook, typeface);
	    	} else {
	    		((TextView) view).setTypeface(tfLight, typeface);
	    	}
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfLight, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfLight, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfLight, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfLight, typeface);
	    }
	}
	
	/**
	 * Applies the same color-dependent light or book rule as the single-view light helper to each
	 * direct child of the group.
	 */
	public static void changeFontGothamLightViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfLight = FontCache.get("fonts/gotham_light_2.otf", context);
	    Typeface tfbook = FontCache.get("fonts/gotham_book_2.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	        	if(Integer.toHexString(((TextView) child).getCurrentTextColor()).equals("FF666666")) {
	        		((TextView) child).setTextColor(Color.parseColor("#999999"));
		    		((TextView) child).setTypeface(tfbook, typeface);
		    	} else {
		    		((TextView) child).setTypeface(tfLight, typeface);
		    	}
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfLight, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfLight, typeface);
	        } else if(child instanceof ViewGroup) {
	        	// Nested groups go through changeFonts rather than back into this method, so
	        	// deeper views follow changeFonts' rules: views already holding one of its four
	        	// faces are kept, and bold-styled text gets the book face.
	        	changeFonts((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Single-view helper for the light-italic face.
	 */
	public static void changeFontGothamLightItalic(View view, Context context, int typeface) {
	    Typeface tfLightItalic = FontCache.get("fonts/gotham_lightitalic_2.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfLightItalic, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfLightItalic, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfLightItalic, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfLightItalic, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfLightItalic, typeface);
	    }
	}
	
	/**
	 * Recursive light-italic pass; it recurses into itself, unlike the light group helper.
	 */
	public static void changeFontGothamLightItalicViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfLightItalic = FontCache.get("fonts/gotham_lightitalic_2.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfLightItalic, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfLightItalic, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfLightItalic, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamLightItalicViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Single-view helper for the medium face.
	 */
	public static void changeFontGothamMedium(View view, Context context, int typeface) {
	    Typeface tfMedium = FontCache.get("fonts/gotham_medium_2.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfMedium, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfMedium, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfMedium, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfMedium, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfMedium, typeface);
	    }
	}
	
	/**
	 * Recursive medium-face pass over every TextView descendant.
	 */
	public static void changeFontGothamMediumViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfMedium = FontCache.get("fonts/gotham_medium_2.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfMedium, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfMedium, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfMedium, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamMediumViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Single-view helper for the medium-italic face.
	 */
	public static void changeFontGothamMediumItalic(View view, Context context, int typeface) {
	    Typeface tfMediumItalic = FontCache.get("fonts/gotham_mediumitalic_2.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfMediumItalic, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfMediumItalic, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfMediumItalic, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfMediumItalic, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfMediumItalic, typeface);
	    }
	}
	
	/**
	 * Recursive medium-italic pass through nested layouts.
	 */
	public static void changeFontGothamMediumItalicViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfMediumItalic = FontCache.get("fonts/gotham_mediumitalic_2.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfMediumItalic, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfMediumItalic, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfMediumItalic, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamMediumItalicViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Single-view helper for the thin face.
	 */
	public static void changeFontGothamThin(View view, Context context, int typeface) {
	    Typeface tfThin = FontCache.get("fonts/gotham_thin_2.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfThin, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfThin, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfThin, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfThin, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfThin, typeface);
	    }
	}
	
	/**
	 * Recursive thin-face pass over every TextView below the group.
	 */
	public static void changeFontGothamThinViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfThin = FontCache.get("fonts/gotham_thin_2.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfThin, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfThin, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfThin, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamThinViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Single-view helper for the thin-italic face.
	 */
	public static void changeFontGothamThinItalic(View view, Context context, int typeface) {
	    Typeface tfThinItalic = FontCache.get("fonts/gotham_thinitalic_2.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfThinItalic, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfThinItalic, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfThinItalic, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfThinItalic, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfThinItalic, typeface);
	    }
	}
	
	/**
	 * Recursive thin-italic pass, depth-first through child groups.
	 */
	public static void changeFontGothamThinItalicViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfThinItalic = FontCache.get("fonts/gotham_thinitalic_2.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfThinItalic, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfThinItalic, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfThinItalic, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamThinItalicViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Single-view helper for the ultra face.
	 */
	public static void changeFontGothamUltra(View view, Context context, int typeface) {
	    Typeface tfUltra = FontCache.get("fonts/gotham_ultra_2.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfUltra, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfUltra, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfUltra, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfUltra, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfUltra, typeface);
	    }
	}
	
	/**
	 * Recursive ultra-face pass over all TextView descendants.
	 */
	public static void changeFontGothamUltraViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfUltra = FontCache.get("fonts/gotham_ultra_2.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfUltra, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfUltra, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfUltra, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamUltraViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Single-view helper for the ultra-italic face.
	 */
	public static void changeFontGothamUltraItalic(View view, Context context, int typeface) {
	    Typeface tfUltraItalic = FontCache.get("fonts/gotham_ultraitalic_2.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfUltraItalic, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfUltraItalic, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfUltraItalic, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfUltraItalic, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfUltraItalic, typeface);
	    }
	}
	
	/**
	 * Recursive ultra-italic pass through nested layouts.
	 */
	public static void changeFontGothamUltraItalicViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfUltraItalic = FontCache.get("fonts/gotham_ultraitalic_2.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfUltraItalic, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfUltraItalic, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfUltraItalic, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamUltraItalicViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Single-view helper for the xlight face, which loads a different asset file from the
	 * extra-light helper.
	 */
	public static void changeFontGothamXlight(View view, Context context, int typeface) {
	    Typeface tfXlight = FontCache.get("fonts/gotham_xlight.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfXlight, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfXlight, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfXlight, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfXlight, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfXlight, typeface);
	    }
	}
	
	/**
	 * Recursive xlight pass over every TextView descendant.
	 */
	public static void changeFontGothamXlightViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfXlight = FontCache.get("fonts/gotham_xlight.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfXlight, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfXlight, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfXlight, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamXlightViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Single-view helper for the xlight-italic face.
	 */
	public static void changeFontGothamXLightItalic(View view, Context context, int typeface) {
	    Typeface tfXLightItalic = FontCache.get("fonts/gotham_xlightitalic.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfXLightItalic, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfXLightItalic, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfXLightItalic, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfXLightItalic, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfXLightItalic, typeface);
	    }
	}
	
	/**
	 * Recursive xlight-italic pass, same walk as the other group helpers.
	 */
	public static void changeFontGothamXLightItalicViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfXLightItalic = FontCache.get("fonts/gotham_xlightitalic.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfXLightItalic, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfXLightItalic, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfXLightItalic, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamXLightItalicViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Single-view helper for the narrow light face.
	 */
	public static void changeFontGothamNarrowLight(View view, Context context, int typeface) {
	    Typeface tfNarrowLight = FontCache.get("fonts/gothamnarrowlight.otf", context);
	    if(view instanceof TextView) {
	        ((TextView) view).setTypeface(tfNarrowLight, typeface);
	    } else if(view instanceof Button) {
	        ((Button) view).setTypeface(tfNarrowLight, typeface);
	    } else if (view instanceof EditText) {
	    	((EditText) view).setTypeface(tfNarrowLight, typeface);
	    } else if (view instanceof CheckBox) {
	    	((CheckBox) view).setTypeface(tfNarrowLight, typeface);
	    } else if (view instanceof RadioButton) {
	    	((RadioButton) view).setTypeface(tfNarrowLight, typeface);
	    }
	}
	
	/**
	 * Recursive narrow-light pass over every TextView below the group.
	 */
	public static void changeFontGothamNarrowLightViewGroup(ViewGroup viewTree, Context context, int typeface) {
	    Typeface tfNarrowLight = FontCache.get("fonts/gothamnarrowlight.otf", context);
	    for(int i=0; i< viewTree.getChildCount(); ++i) {
	        View child = viewTree.getChildAt(i);
	        if(child instanceof TextView) {
	            ((TextView) child).setTypeface(tfNarrowLight, typeface);
	        } else if(child instanceof Button) {
	            ((Button) child).setTypeface(tfNarrowLight, typeface);
	        } else if(child instanceof EditText) {
	        	((EditText) child).setTypeface(tfNarrowLight, typeface);
	        } else if(child instanceof ViewGroup) {
	        	changeFontGothamNarrowLightViewGroup((ViewGroup) child, context, typeface);
	        }
	    }
	}
	
	/**
	 * Walks the tree and gives each text view a face chosen from its current typeface. A view that
	 * already holds one of the four faces fetched here is left as it is; that test compares by
	 * reference against the instances FontCache just returned, so the same instances must come
	 * back for the skip to work.
	 */
	public static void changeFonts(ViewGroup root, Context context, int typeface) {
	    Typeface tfLight = FontCache.get("fonts/gotham_light_2.otf", context);
	    Typeface tfBook = FontCache.get("fonts/gotham_book_2.otf", context);
	    Typeface tfMedium = FontCache.get("fonts/gotham_medium_2.otf", context);
	    Typeface tfBold = FontCache.get("fonts/gotham_bold_12.otf", context);
	    for(int i=0; i< root.getChildCount(); ++i) {
	        View v = root.getChildAt(i);
	        // Buttons and EditTexts extend TextView, so they are decided in this first branch as
	        // well.
	        if(v instanceof TextView && ((TextView) v).getTypeface() != tfLight && ((TextView) v).getTypeface() != tfBook && ((TextView) v).getTypeface() != tfMedium  && ((TextView) v).getTypeface() != tfBold) {
	        	// A view with no typeface set yet gets the light face.
	        	if(((TextView) v).getTypeface() != null) {
		        	// Only a style of exactly BOLD counts here and gets the book face; BOLD_ITALIC
		        	// has a different style value and goes to the else branch.
		        	if(((TextView) v).getTypeface().getStyle() == Typeface.BOLD) {
		        		((TextView) v).setTypeface(tfBook, typeface);
		        	} else {
		        		// Same color-text test as the single-view light helper: a match is
		        		// recolored to #999999 and gets the book face, anything else gets the
		        		// light face.
		        		if(Integer.toHexString(((TextView) v).getCurrentTextColor()).equals("FF666666")) {
		    	    		((TextView) v).setTextColor(Color.parseColor("#999999"));
		    	    		((TextView) v).setTypeface(tfBook, typeface);
		    	    	} else {
		    	    		((TextView) v).setTypeface(tfLight, typeface);
		    	    	}
		        	}
	        	} else {
	        		((TextView) v).setTypeface(tfLight, typeface);
	        	}
	        } else if(v instanceof Button && ((Button) v).getTypeface() != tfLight && ((Button) v).getTypeface() != tfBook && ((TextView) v).getTypeface() != tfMedium  && ((TextView) v).getTypeface() != tfBold) {
	            ((Button) v).setTypeface(tfBook, typeface);
	        } else if (v instanceof EditText && ((EditText) v).getTypeface() != tfLight && ((EditText) v).getTypeface() != tfBook && ((TextView) v).getTypeface() != tfMedium  && ((TextView) v).getTypeface() != tfBold) {
	        	if(((EditText) v).getTypeface() != null) {
		        	if(((EditText) v).getTypeface().getStyle() == Typeface.BOLD)
		        		((EditText) v).setTypeface(tfBook, typeface);
		        	else
		        		((EditText) v).setTypeface(tfLight, typeface);
	        	} else {
	        		((EditText) v).setTypeface(tfLight, typeface);
	        	}
	    	} else if(v instanceof ViewGroup) {
	    		// Groups recurse so the whole subtree is handled; the group view itself is not
	    		// changed.
	    		changeFonts((ViewGroup) v, context, typeface);
	        }
	    }
	}
	
	/**
	 * Converts dp to pixels by rounding density times dp, then multiplying by the user's font
	 * scale and truncating: density 2.0, 10 dp and font scale 1.15 give round(20.0) * 1.15 = 23.
	 * Density comes from the system resources, and the context only supplies the font scale, so
	 * results grow with the user's text-size setting.
	 */
	public static int dpToPx(float dpValue, Context context) { 
		int px = 0;
		try {
			px = (int)((Math.round(Resources.getSystem().getDisplayMetrics().density * dpValue)) * getFontScale(context));
		} catch(Exception ex) {
			// Fallback when reading the metrics throws: assumes a density of 2 and ignores the
			// font scale, so 10 dp gives 20.
			px = (int)(dpValue * 2);
		}
		
		return px;
	}
	
	/**
	 * Rounds pixels divided by the system density: 45 px at density 2.0 gives round(22.5) = 23. If
	 * the metrics cannot be read, px is halved and truncated, so 45 gives 22.
	 */
	public static int pxToDp(float px, Context context) {
		int dps = 0;
		try {
			dps = Math.round(px/Resources.getSystem().getDisplayMetrics().density);
		} catch(Exception ex) {
			dps = (int)(px * 0.5);
		}
		
		return dps;
	}
	
	/**
	 * True only when an active network exists and reports itself connected; with none,
	 * getActiveNetworkInfo returns null and the result is false. Reading the network state needs
	 * the ACCESS_NETWORK_STATE permission.
	 */
	public static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Divides by scaledDensity, which already includes the user's font scale: 30 px at
	 * scaledDensity 3.0 gives 10 sp. A null px throws when it is unboxed.
	 */
	public static float pixelsToSp(Context context, Float px) {
	    float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
	    return px/scaledDensity;
	}
	
	/**
	 * Formats an amount as a grouped integer part, a comma and two decimals: 1234567.891 gives
	 * "1.234.567,89". Decimals are cut from the BigDecimal's own text rather than rounded, so
	 * 0.999 gives "0,99".
	 */
	public static String orderNumber(BigDecimal txt) {
		DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.GERMAN);
		DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
		symbols.setGroupingSeparator('.');
		formatter.setDecimalFormatSymbols(symbols);
		// longValue drops the fraction toward zero, so only the integer part is grouped here: -1.5
		// formats as "-1" and gets its decimals below.
		String formatted = formatter.format(txt.longValue());
		String orderedNumber;
		
		// negative amounts between -1 and 0 lose their sign in longValue()
		if(txt.longValue()==0 && txt.signum()<0)
			formatted = "-" + formatted;
		
		// Reads decimals from toString: a single digit is padded with a zero, so "1.5" gives
		// "1,50"; text without a point, such as a whole number or an exponent form like 1E-7, gets
		// ",00".
		if(String.valueOf(txt).contains(".")) {
			String [] parcalaamac = String.valueOf(txt).split("\\.");
			if (parcalaamac[1].length()>=2)
				orderedNumber = formatted + "," + parcalaamac[1].charAt(0) + parcalaamac[1].charAt(1);
			else
				orderedNumber = formatted + "," + parcalaamac[1] + "0";
		} else {
			orderedNumber = formatted + ",00";
		}
		
		return orderedNumber;
	}
	
	/**
	 * Same output as orderNumber except for amounts between -1 and 0: instead of adding a minus
	 * sign, the integer text of the BigDecimal is used as is when it reads "-0", so -0.5 gives
	 * "-0,50" and -0.057 gives "-0,05". Whole numbers and text without a point still get ",00".
	 */
	public static String AccountZeroOrderNumber(BigDecimal txt) {
		DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.GERMAN);
		DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
		symbols.setGroupingSeparator('.');
		formatter.setDecimalFormatSymbols(symbols);
		String formatted = formatter.format(txt.longValue());
		String orderedNumber;
		
		// sıfır durumu için

		if(String.valueOf(txt).contains(".")) {
			// Splits on the literal point; index 0 is the integer text with its sign and index 1
			// holds the decimals.
			String [] parcalaamac = String.valueOf(txt).split("\\.");
			if (parcalaamac[1].length()>=2) {
				if(parcalaamac[0].equals("-0"))
				{
					orderedNumber = parcalaamac[0] + "," + parcalaamac[1].charAt(0) + parcalaamac[1].charAt(1);
				}else
				{
					orderedNumber = formatted + "," + parcalaamac[1].charAt(0) + parcalaamac[1].charAt(1);
				}
			}
			else {
				if(parcalaamac[0].equals("-0"))
				{
					orderedNumber =  parcalaamac[0] + "," + parcalaamac[1] + "0";
				} else
				{
					orderedNumber = formatted + "," + parcalaamac[1] + "0";
				}
				
			}
			
		} else {
			orderedNumber = formatted + ",00";
		}
		
		return orderedNumber;
	}
	
	/**
	 * Two fixed decimals with ',' as decimal and '.' as grouping separator: 1234567.5 gives
	 * "1.234.567,50" and 0.5 gives "0,50". DecimalFormat rounds half-even by default, so 0.125,
	 * which a double holds exactly, gives "0,12".
	 */
	public static String formatMoney(double money) {
		DecimalFormat formatter = new DecimalFormat("###,###,##0.00");	
		// The symbols start from the default locale and only the two separators are overridden, so
		// others such as the minus sign still follow the device locale.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		symbols.setGroupingSeparator('.');
		formatter.setDecimalFormatSymbols(symbols);
		return formatter.format(money);
	}
	
	/**
	 * Same as formatMoney but with four fixed decimals: 1234.5 gives "1.234,5000".
	 */
	public static String formatBigMoney(double money) {
		DecimalFormat formatter = new DecimalFormat("###,###,##0.0000");
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		symbols.setGroupingSeparator('.');
		formatter.setDecimalFormatSymbols(symbols);
		return formatter.format(money);
	}
	
	/**
	 * Six fixed decimals with the same separators: 0.1234567 gives "0,123457" after rounding.
	 */
	public static String formatSoBigMoney(double money) {
		DecimalFormat formatter = new DecimalFormat("###,###,##0.000000");
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		symbols.setGroupingSeparator('.');
		formatter.setDecimalFormatSymbols(symbols);
		return formatter.format(money);
	}
	
	/**
	 * Parses text in the yyyy-MM-dd'T'HH:mm:ss pattern in the default time zone and returns hour
	 * and minute without padding. Calendar.HOUR is the 12-hour field from 0 to 11 with no AM/PM
	 * mark, so 14:05 gives "2:5" and 00:30 gives "0:30". Text that does not match throws
	 * ParseException.
	 */
	public static String returnRecordDate(String recordDateJson) throws ParseException {
		String pattern = "yyyy-MM-dd'T'HH:mm:ss";

		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		Calendar c = Calendar.getInstance();
		
        Date recordDate = dateFormat.parse(recordDateJson);
        
        c.setTime(recordDate);
        
		return String.valueOf(c.get(Calendar.HOUR)) + ":" + String.valueOf(c.get(Calendar.MINUTE));
	}
	
	public static String returnExpireDate(String expireDateJson) throws ParseException {
		String pattern = "yyyy-MM-dd'T'HH:mm:ss";

		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		Calendar c = Calendar.getInstance();
		
        Date expireDate = dateFormat.parse(expireDateJson);
        
        c.setTime(expireDate);
        
        String expireMounth;
        String expireYear;
        
        // Calendar months run from 0 to 11: index 9 and above are months 10 to 12 and need no
        // padding, lower ones get a leading zero, so index 2 gives "03".
        if(c.get(Calendar.MONTH)>=9) {
        	expireMounth = String.valueOf(c.get(Calendar.MONTH)+1);
        }else {
        	expireMounth = "0" + String.valueOf(c.get(Calendar.MONTH)+1);
        }
        
        expireYear = String.valueOf(c.get(Calendar.YEAR));
        
        // A year written with four digits keeps only its last two, giving the MM/yy form.
        if(expireYear.length() == 4) {
        	expireYear = String.valueOf(expireYear.charAt(2)) + String.valueOf(expireYear.charAt(3));
        }
        
		return expireMounth + "/" + expireYear;
	}
	
	/**
	 * Turns compact year-month-day text into the T-separated pattern the parsers here read: spaces
	 * are removed, characters 0 to 3 become the year, 4 and 5 the month, all the rest the day,
	 * then "T00:00:00" is appended. Nothing is validated: eight digits in yyyyMMdd order give
	 * yyyy-MM-ddT00:00:00, while a six-character input leaves the day empty and ends in
	 * "-T00:00:00".
	 */
	public static String returnDateFromYMD(String dfYMD) {
		String year = "";
		String mounth = "";
		String day = "";
		
		String compact = dfYMD.replaceAll(" ", "");
		
        for(int i = 0; i<compact.length(); i++) {
        	if(i<=3) {
        		year = year+compact.charAt(i);
        	}else if(i>=4 && i<=5) {
        		mounth = mounth+compact.charAt(i);
        	}else {
        		day = day+compact.charAt(i);
        	}
        }
        return year+"-"+mounth+"-"+day+"T00:00:00";
	}
	
	/**
	 * Formats the parsed date as day, Turkish month name and four-digit year separated by spaces;
	 * the day is not padded, so day 5 of month index 3 gives "5 Nisan" followed by the year.
	 */
	public static String returnDateString(String date) throws ParseException {
		String pattern = "yyyy-MM-dd'T'HH:mm:ss";

		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		Calendar c = Calendar.getInstance();
		
        Date opendate = dateFormat.parse(date);
        
        c.setTime(opendate);
		
		int mounth = c.get(Calendar.MONTH);
		int openDay = c.get(Calendar.DAY_OF_MONTH);
		String openYear = String.valueOf(c.get(Calendar.YEAR));
		String openMounth = null;
		
		
		// Calendar.MONTH is zero-based, so case 0 is the first month of the year. A value outside
		// 0 to 11 would leave the name null, which the concatenation prints as "null".
		switch (mounth) {
		case 0:
			openMounth = "Ocak";
			break;
		case 1:
			openMounth = "Şubat";
			break;
		case 2:
			openMounth = "Mart";
			break;
		case 3:
			openMounth = "Nisan";
			break;
		case 4:
			openMounth = "Mayıs";
			break;
		case 5:
			openMounth = "Haziran";
			break;
		case 6:
			openMounth = "Temmuz";
			break;
		case 7:
			openMounth = "Ağustos";
			break;
		case 8:
			openMounth = "Eylül";
			break;
		case 9:
			openMounth = "Ekim";
			break;
		case 10:
			openMounth = "Kasım";
			break;
		case 11:
			openMounth = "Aralık";
			break;

		default:
			break;
		}
		
		return openDay + " " + openMounth + " " + openYear;
	}
	
	/**
	 * Sorts the given list in place, latest LastTransactionDate first, and returns the same list
	 * instance. One formatter is built per call and shared by all comparisons of that sort.
	 */
	public static List<JSONObject> sortByLastTransactionDate(List<JSONObject> jsonArray) throws JSONException {
		final String pattern = "yyyy-MM-dd'T'HH:mm:ss";
		final SimpleDateFormat df = new SimpleDateFormat(pattern);
		Collections.sort( jsonArray, new Comparator<JSONObject>() {
		    public int compare(JSONObject first, JSONObject second) {
		        Date valA = new Date();
		        Date valB = new Date();
	            try {
	            	valA = df.parse(first.get("LastTransactionDate").toString());
	            	valB = df.parse(second.get("LastTransactionDate").toString());
	            } catch (JSONException e) {
	            	Log.e("sortByLastTransaction", "JSONException in combineJSONArrays sort section", e);
	            } catch (ParseException e) {
					Log.e("sortByLastTransaction", "ParseException in combineJSONArrays sort section", e);
				}

	            // Returns -1 when the first date is later, so later dates come first; equal dates
	            // give 0, and Collections.sort, being stable, keeps their input order.
	            return valA.after(valB) ? -1 : valB.after(valA) ? 1 : 0;
		    }
		});
		return jsonArray;
	}
	
	/**
	 * Sorts in place by the nested Balance.Balance number, largest first: balances 10, 250 and -5
	 * end in the order 250, 10, -5. Returns the same list instance.
	 */
	public static List<JSONObject> sortByBalance(List<JSONObject> jsonArray) throws JSONException {
		Collections.sort( jsonArray, new Comparator<JSONObject>() {
		    public int compare(JSONObject first, JSONObject second) {
		        Double valA = null;
		        Double valB = null;
	            try {
	                valA = first.getJSONObject("Balance").getDouble("Balance");
	                valB = second.getJSONObject("Balance").getDouble("Balance");
	            } catch (JSONException e) {
	            	Log.e("sortByLastTransaction", "JSONException in combineJSONArrays sort section", e);
	            }

	            int comp = valA.compareTo(valB);
	            // Inverts the Double comparison to get descending order.
	            return comp>0 ? -1 : (comp<0) ? 1 : 0;
		    }
		});
		return jsonArray;
	}

	/**
	 * Sorts in place by the AccountType value's string form in ascending String.compareTo order,
	 * which puts upper-case letters before lower-case ones, so "B" comes before "a".
	 */
	public static List<JSONObject> sortByAccountType(List<JSONObject> jsonArray) throws JSONException {
		Collections.sort( jsonArray, new Comparator<JSONObject>() {
		    public int compare(JSONObject first, JSONObject second) {
		        String valA = new String();
		        String valB = new String();
	            try {
	                valA = first.get("AccountType").toString();
	                valB = second.get("AccountType").toString();
	            } catch (JSONException e) {
	            	Log.e("sortByLastTransaction", "JSONException in combineJSONArrays sort section", e);
	            }
	            int comp = valA.compareTo(valB);
	            return comp>0 ? 1 : (comp<0) ? -1 : 0;
		    }
		});
		return jsonArray;
	}
	
	/**
	 * Moves the current local date and time by the given number of months; a negative count goes
	 * back. Calendar.add clamps the day to the target month's length, so the 31st plus one month
	 * lands on the 30th in a 30-day month.
	 */
	public static Date addMounthToCurrentDate(int addMounth) {
		Calendar c = Calendar.getInstance();
		
        c.add(Calendar.MONTH, addMounth);
        
		return c.getTime();
	}

	/**
	 * Adds whole weeks, seven days each, to the current time; a negative count goes back.
	 */
	public static Date addWeekToCurrentDate(int addWeek) {
		Calendar c = Calendar.getInstance();
		
        c.add(Calendar.WEEK_OF_YEAR, addWeek);
        
		return c.getTime();
	}
	
	/**
	 * Wraps an exception in a ResponseStatus envelope:
	 * {"ResponseStatus":{"IsSuccess":false,"Error":{...}}}. A message equal to "customerNotFound"
	 * puts only a fixed Code into Error; any other exception puts its class name, cause and
	 * message into Code, Description and Detail.
	 */
	public static JSONObject generateJSONError(Exception ex) {
		JSONObject errorObject = new JSONObject();
		JSONObject responseStatus = new JSONObject();
		JSONObject innerError = new JSONObject();
		
		try {
			if(ex.getMessage().equals("customerNotFound")) {
				innerError.put("Code", "VERIBRANCH.MOBILESECURITYEXCEPTION");
			} else {
				innerError.put("Code", ex.getClass().getName());
				innerError.put("Description", ex.getCause());
				innerError.put("Detail", ex.getMessage());
			}
		       
	        responseStatus.put("IsSuccess", false);
	        responseStatus.put("Error", innerError);
	        // org.json's put with a null value removes the key instead of storing JSON null, so
	        // Warning never appears; a null cause or message likewise leaves Description or Detail
	        // out.
	        responseStatus.put("Warning", null);
	        errorObject.put("ResponseStatus", responseStatus);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		
		return errorObject;
	}
	
	/**
	 * Sets the ListView's layout height from the measured heights of all its rows so that every
	 * row fits without the list scrolling. Does nothing when there is no adapter or the adapter
	 * has no items.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
	    ListAdapter listAdapter = listView.getAdapter(); 
	    if (listAdapter == null || listAdapter.getCount() == 0) {
	        // pre-condition
	        return;
	    }

	    int totalHeight = 0;
	    // The width spec wraps the list's current width in UNSPECIFIED mode, so rows are measured
	    // without a width limit; before the list is laid out, getWidth is 0.
	    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
	    
	    View view = null;
	    for (int i = 0; i < listAdapter.getCount(); i++) {
	    	// getView is called once to test for null and again to take the view; the previous row
	    	// is passed back as convertView, so an adapter that recycles can reuse one view for
	    	// every measurement.
	    	if(listAdapter.getView(i, view, listView) != null) {
		        view = listAdapter.getView(i, view, listView);
		        if (i == 0)
		            view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
	
		        // Each row is measured with unspecified height, and its measured height is added
		        // to the running total.
		        view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
		        totalHeight += view.getMeasuredHeight();
	    	}
	    }
	    // Adds one extra average row: three rows of 100 px give 300 + 100 = 400.
	    totalHeight += totalHeight/listAdapter.getCount();
	    
	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    
	    // The divider height is passed through dpToPx here, so at density 2 and font scale 1 a
	    // 1-px divider counts as 2.
	    int dividerHeight = Util.dpToPx(listView.getDividerHeight(), listView.getContext());
	    
	    // With a divider, adds divider height times row count times 5: continuing the example, 400
	    // + 2 × 15 = 430. Without one, adds one pixel per row, giving 403.
	    if(dividerHeight > 0)
	    	params.height = totalHeight + (dividerHeight * (listAdapter.getCount() * 5));
	    else
	    	params.height = totalHeight + (listAdapter.getCount());
	    
	    listView.setLayoutParams(params);
	    // requestLayout makes the new height apply on the next layout pass.
	    listView.requestLayout();
	}
	
	/**
	 * Shorthand for grouping with single spaces.
	 */
	public static String returnCardNumber(String cardNumber) {
		return returnCardNumber(cardNumber, " ");
	}
	
	
	/**
	 * Inserts the gap after every fourth character except at the very end: "1234567890123456"
	 * gives "1234 5678 9012 3456", and ten characters give "1234 5678 90". A null number is caught
	 * and gives an empty string.
	 */
	public static String returnCardNumber(String cardNumber, String gap) {
		String newString = "";
		try {
			for(int i = 1; i<=cardNumber.length(); i++) {
				if(i%4==0 && i != cardNumber.length()) {
					newString = newString + cardNumber.charAt(i-1) + gap;
				}else {
					newString = newString + cardNumber.charAt(i-1);
				}
			}
		}catch (Exception e) {
		}
		return newString;
	}
	
	/**
	 * Takes the text after the first "TR", groups it in fours and prefixes "TR ": "TR1234567890"
	 * gives "TR 1234 5678 90". Text without "TR" makes the index lookup throw, and an empty string
	 * is returned.
	 */
	public static String formatIBAN(String iban) {
		String formatted = "";
		try {
			formatted = "TR " + returnCardNumber(iban.split("TR")[1]);
		} catch(Exception ex) {
		}
		return formatted;
	}
	
	/**
	 * Reformats text in the yyyy-MM-dd'T'HH:mm:ss pattern as dd.MM.yyyy with zero-padded day and
	 * month; unmatched text throws ParseException.
	 */
	public static String returnDateStringFormatZB(String dateString) throws ParseException {
		
		String pattern = "yyyy-MM-dd'T'HH:mm:ss";

		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		
        Date date = dateFormat.parse(dateString);
		
		Calendar myCalendar = Calendar.getInstance();
		myCalendar.setTime(date);
		
		String myFormat = "dd.MM.yyyy"; 
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		
		return sdf.format(myCalendar.getTime()).replaceAll(" ", "");
	}
	
	
	/**
	 * Parses the text with the caller's pattern and returns a three-letter Turkish month
	 * abbreviation selected by the zero-based month index. Text that does not match the pattern
	 * throws ParseException.
	 */
	public static String returnMounthShortly(String responseDate, String dateFormat) throws JSONException, ParseException {
		String pattern = dateFormat;

		Calendar c = Calendar.getInstance();
		
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		Date endDate = df.parse(responseDate);
		c.setTime(endDate);

		int mounth = c.get(Calendar.MONTH);
		String transactionMounth = null;
		
		switch (mounth) {
		case 0:
			transactionMounth = "Oca";
			break;
		case 1:
			transactionMounth = "Şub";
			break;
		case 2:
			transactionMounth = "Mar";
			break;
		case 3:
	        transactionMounth = "Nis";
			break;
		case 4:
	        transactionMounth = "May";
			break;
		case 5:
	        transactionMounth = "Haz";
			break;
		case 6:
	        transactionMounth = "Tem";
			break;
		case 7:
	        transactionMounth = "Ağu";
			break;
		case 8:
	        transactionMounth = "Eyl";
			break;
		case 9:
	        transactionMounth = "Eki";
			break;
		case 10:
	        transactionMounth = "Kas";
			break;
		case 11:
	        transactionMounth = "Ara";
			break;
		default:
			break;
		}

		return transactionMounth;
	}

	/**
	 * Same abbreviations as the two-argument version, with the fixed yyyy-MM-dd'T'HH:mm:ss
	 * pattern.
	 */
	public static String returnMounthShortly(String responseDate) throws JSONException, ParseException {
		String pattern = "yyyy-MM-dd'T'HH:mm:ss";

		Calendar c = Calendar.getInstance();
		
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		Date endDate = df.parse(responseDate);
		c.setTime(endDate);

		int mounth = c.get(Calendar.MONTH);
		String transactionMounth = null;
		
		switch (mounth) {
		case 0:
			transactionMounth = "Oca";
			break;
		case 1:
			transactionMounth = "Şub";
			break;
		case 2:
			transactionMounth = "Mar";
			break;
		case 3:
	        transactionMounth = "Nis";
			break;
		case 4:
	        transactionMounth = "May";
			break;
		case 5:
	        transactionMounth = "Haz";
			break;
		case 6:
	        transactionMounth = "Tem";
			break;
		case 7:
	        transactionMounth = "Ağu";
			break;
		case 8:
	        transactionMounth = "Eyl";
			break;
		case 9:
	        transactionMounth = "Eki";
			break;
		case 10:
	        transactionMounth = "Kas";
			break;
		case 11:
	        transactionMounth = "Ara";
			break;
		default:
			break;
		}

		return transactionMounth;
	}
	
	/**
	 * Returns the day of month without padding, so the seventh gives "7".
	 */
	public static String returnDayShortly(String responseDay)
			throws JSONException, ParseException {

		Calendar c = Calendar.getInstance();

		String pattern = "yyyy-MM-dd'T'HH:mm:ss";
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		Date endDate = df.parse(responseDay);
		c.setTime(endDate);

		return String.valueOf(c.get(Calendar.DATE));
	}
	
	/**
	 * The user's text-size setting from the current configuration; 1.0 is the standard size, and
	 * dpToPx multiplies by it.
	 */
	public static float getFontScale(Context context) {
		return context.getResources().getConfiguration().fontScale;

	}
	
	/**
	 * Collects the view and all of its descendants breadth-first, starting with the view itself:
	 * the root, then its children, then the grandchildren, and so on.
	 */
	public static List<View> getAllChildrenBFS(View v) {
	    List<View> visited = new ArrayList<View>();
	    List<View> unvisited = new ArrayList<View>();
	    unvisited.add(v);

	    while (!unvisited.isEmpty()) {
	        // Taking from the front of the list gives first-in, first-out order; each removal
	        // shifts the remaining entries of the ArrayList.
	        View child = unvisited.remove(0);
	        visited.add(child);
	        // A view that is not a ViewGroup has no children to queue.
	        if (!(child instanceof ViewGroup)) continue;
	        ViewGroup group = (ViewGroup) child;
	        final int childCount = group.getChildCount();
	        for (int i=0; i<childCount; i++) unvisited.add(group.getChildAt(i));
	    }

	    return visited;
	}
	
	/**
	 * Joins the values of the given object into one space-separated string with a leading space:
	 * {"a":"x","b":2} gives " x 2". Key order follows the object's key iterator.
	 */
	public static String getAllValuesFromJsonObject(JSONObject json) {
		Iterator<?> keys = json.keys();
		String searchTags = "";
		while( keys.hasNext() ){
		    String key = (String)keys.next();
		    String val = null;
		    
		    try{
		        // getJSONObject succeeds only for object values; for those a recursive call runs
		        // and val stays null, so nothing is appended for that key. Other values throw here
		        // and are read as strings below, arrays coming out as their JSON text.
		        JSONObject value = json.getJSONObject(key);
		        getAllValuesFromJsonObject(value);
		    }catch (Exception e) {
		        try {
					val = json.getString(key);
				} catch (JSONException e1) {
				}
		    }

		    if(val != null){
		    	searchTags = searchTags + " " + val;
		    }
		    		    
		}
		
		return searchTags;
	}
	
	/**
	 * Returns only the minutes field of the gap between the two dates after whole hours are taken
	 * out: dates 2 h 25 min 10 s apart give 25, and dates 90 minutes apart give 30. The difference
	 * is absolute, so argument order does not matter, and the UTC zone does not change millisecond
	 * values.
	 */
	public static long getTimeDifference(Date d1, Date d2){

		long[] diff = new long[5];

		   Calendar cal = Calendar.getInstance();
		   cal.setTimeZone(TimeZone.getTimeZone("UTC"));
		   cal.setTime(d1);
		   long t1 = cal.getTimeInMillis();
		   cal.setTime(d2);
		   long milliseconds = Math.abs(cal.getTimeInMillis() - t1);
		   long s = milliseconds / 1000;
		   long m = s / 60;
		   long h = m / 60;
		   long d = h / 24;
		   // Reducing each unit modulo the next larger one splits the gap into days, hours,
		   // minutes and seconds.
		   h %= 24;
		   m %= 60;
		   s %= 60;
		   diff[0] = d;
		   diff[1] = h;
		   diff[2] = m;
		   diff[3] = s;
		   diff[4] = milliseconds % 1000;
		   
		   return m;

		}
	
	/**
	 * True when a file named "su" exists in any of the directories findBinary checks.
	 */
	public static boolean isDeviceRooted() {
		return findBinary("su");
    }
    
    /**
     * Checks each listed directory for a file with the given name and stops at the first hit; only
     * existence is tested, not whether the file can be run.
     */
    public static boolean findBinary(String binaryName) {
    	 boolean found = false;

         if (!found) {
             String[] places = { "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/",
                     "/system/bin/failsafe/", "/data/local/" };
             for (String where : places) {
                 if ( new File( where + binaryName ).exists() ) {
                     found = true;
                     break;
                 }
             }
         }

         return found;
    }
    
    /**
     * File names the runtime library property can hold; getCurrentRuntimeValue maps each of them
     * to a readable label.
     */
    private static final String LIB_DALVIK = "libdvm.so";
    private static final String LIB_ART = "libart.so";
    private static final String LIB_ART_D = "libartd.so";
 
    /**
     * System property key that getCurrentRuntimeValue reads through reflection.
     */
    private static final String SELECT_RUNTIME_PROPERTY = "persist.sys.dalvik.vm.lib";
 
    /**
     * Reads a system property through the hidden android.os.SystemProperties.get(key, default) by
     * reflection, since that class is not part of the public SDK. Known library names map to
     * "Dalvik", "ART" or "ART debug build"; any other value is returned raw, and "Dalvik" is the
     * default when the property is unset. Reflection failures come back as descriptive strings
     * instead of exceptions, so callers cannot assume the result is one of the three labels.
     */
    public static String getCurrentRuntimeValue() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
 
            try {
                Method get = systemProperties.getMethod("get",
                        new Class[]{String.class, String.class});
 
                if (get == null) {
                    return "WTF?!";
                }
 
                try {
                    // get is a static method, so the first argument to invoke is ignored; the
                    // property key and its default follow.
                    final String value = (String) get.invoke(
                            systemProperties, SELECT_RUNTIME_PROPERTY,
                        /* Assuming default is */"Dalvik");
                    if (LIB_DALVIK.equals(value)) {
                        return "Dalvik";
                    } else if (LIB_ART.equals(value)) {
                        return "ART";
                    } else if (LIB_ART_D.equals(value)) {
                        return "ART debug build";
                    }
                    return value;
                } catch (IllegalAccessException e) {
                    return "IllegalAccessException";
                } catch (IllegalArgumentException e) {
                    return "IllegalArgumentException";
                } catch (InvocationTargetException e) {
                    return "InvocationTargetException";
                }
            } catch (NoSuchMethodException e) {
                return "SystemProperties.get(String key, String def) method is not found";
            }
        } catch (ClassNotFoundException e) {
            return "SystemProperties class is not found";
        }
    }
    
    /**
     * Masks each space-separated word to its first character plus one star per remaining
     * character, with a space after every word: "abc de" gives "a** d* ". Every word must be
     * non-empty, because a double space or an empty input makes substring(0, 1) throw.
     */
    public static String replaceWithStar(String baseString) {

    	String[] splittedArray = baseString.split(" ");
    	String staredString = "";
    	for(int j = 0; j<splittedArray.length; j++) {
    		staredString += splittedArray[j].substring(0, 1);
        	for(int i = 0; i<splittedArray[j].length()-1; i++) {
        		staredString += "*";
        	}	
        	staredString += " ";
    	}
        return staredString;
    }
    
    /**
     * Keeps element 1 of the per-character split, puts one star for each element from index 2 up
     * to length minus 3, then appends the last two elements.
     */
    public static String replaceWithStarLast(String baseString) {
    	String[] splittedArray = baseString.split("");
    	String staredString = splittedArray[1];
    	for(int j = 2; j<splittedArray.length-2; j++) {
    		staredString += "*";
    	}
        return staredString + splittedArray[splittedArray.length-2] + splittedArray[splittedArray.length-1];
    }
    
	/**
	 * Reads every email row from the contacts provider and returns the distinct addresses; the
	 * query needs the contacts read permission. Unlike the other helpers this is an instance
	 * method, so it needs a Util object.
	 */
	public ArrayList<String> getNameEmailDetails(Context context) {
	    ArrayList<String> emlRecs = new ArrayList<String>();
	    HashSet<String> emlRecsHS = new HashSet<String>();
	    ContentResolver cr = context.getContentResolver();
	    final String[] PROJECTION = new String[] { ContactsContract.Data._ID,
	            ContactsContract.Contacts.DISPLAY_NAME,
	            ContactsContract.CommonDataKinds.Photo.PHOTO_ID,
	            ContactsContract.CommonDataKinds.Email.DATA,
	            ContactsContract.CommonDataKinds.Photo.CONTACT_ID };
	    // Sort order puts contacts whose display name lacks '@' first, then orders by name and by
	    // address, ignoring case.
	    String order = "CASE WHEN "
	            + ContactsContract.Contacts.DISPLAY_NAME
	            + " NOT LIKE '%@%' THEN 1 ELSE 2 END, "
	            + ContactsContract.Contacts.DISPLAY_NAME
	            + ", "
	            + ContactsContract.CommonDataKinds.Email.DATA
	            + " COLLATE NOCASE";
	    // Excludes rows whose address is empty.
	    String filter = ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''";
	    Cursor cur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, filter, null, order);
	    if (cur.moveToFirst()) {
	        do {
	            cur.getString(1);
	            String emlAddr = cur.getString(3);

	            // keep unique only
	            if (emlRecsHS.add(emlAddr.toLowerCase())) {
	                // Lower-casing only the set key removes case-insensitive duplicates, while the
	                // list keeps the first spelling seen, in query order.
	                emlRecs.add(emlAddr);
	            }
	        } while (cur.moveToNext());
	    }

	    // Closing the cursor releases the provider resources before the list is returned.
	    cur.close();
	    return emlRecs;
	}
	
	/**
	 * Rejects any password that contains "19" followed by two more digits anywhere: "ab1987x"
	 * gives false and "ab2087x" gives true.
	 */
	public static boolean isPwValid(String pw) {
		String birthPattern = ".*19\\d{2}.*";
		return (!pw.matches(birthPattern));
	}
	
	/**
	 * Character.isLetter and isDigit accept any Unicode letter or digit, so "çğ12" passes; one
	 * symbol or space fails it, and an empty string gives true.
	 */
	public static boolean isAllLetterOrDigit(String pw) {
		boolean result = false;
		char[] charArr = pw.toCharArray();

		for (char c : charArr) {
			if (!Character.isLetter(c) && !Character.isDigit(c)) {
				return result;
			}
		}
		result = true;
		return result;
	}

	/**
	 * Only ASCII letters count, so "ç1" gives false.
	 */
	public static boolean hasChar(String pw) {
		String charPattern = ".*[a-zA-Z].*";
		return (pw.matches(charPattern));
	}

	/**
	 * True when any ASCII digit from 0 to 9 appears anywhere.
	 */
	public static boolean hasDigit(String pw) {
		String digitPattern = ".*[0-9].*";
		return (pw.matches(digitPattern));
	}

	/**
	 * The backreference finds an ASCII letter followed by at least two copies of itself: "xaaay"
	 * gives false, while "aAa" passes because the match is case-sensitive.
	 */
	public static boolean hasNoRepeatedChars(String pw) {
		String repeatedCharsPattern = ".*([a-zA-Z])\\1{2,}.*";
		return (!pw.matches(repeatedCharsPattern));
	}

	/**
	 * Same rule for digits: "a1112" gives false and "1121" gives true.
	 */
	public static boolean hasNoRepeatedDigits(String pw) {
		String repeatedDigitsPattern = ".*([0-9])\\1{2,}.*";
		return (!pw.matches(repeatedDigitsPattern));
	}
	
	/**
	 * Regex aramasında boş bırakılmasını engeller. 
	 * @param regex String
	 */
	public static boolean checkRegex(String input, String regex) {
		// A non-empty pattern is searched for anywhere in the input, not matched against the whole
		// text; an invalid pattern throws PatternSyntaxException.
		boolean found = false;
		if (!regex.equals("")) {
	        // Compile and use regular expression
	        Pattern p = Pattern.compile(regex);
	        Matcher m = p.matcher(input);
	        
	        // One hit is enough; running find to the end does not change a true result.
	        while (m.find()) {	            
	        	found = true;
	        }	        
		}
		
		return found;
	}
	
	/**
	 * Bu gönderdiğimiz stringte dizilmiş rakam varmı yokmu bunu dönen bir metottur.
	 * 3 dizili rakam istediğimiz için yine 3 dizili rakam var mı diye  kontrol etmekteyiz.
	 */
	public static boolean hasConsecutiveDigits(String str, boolean isAsc) {
		// Checks every window of three characters, letters included, by their GetCode values: with
		// isAsc the codes must rise by one at each step, otherwise fall by one. "x456" gives true
		// with isAsc, "cba" gives true without it, and text shorter than three characters gives
		// false.
		boolean result = true;
		char[] charArr = str.toCharArray();

		for (int i = 0; i < charArr.length - 2; i++) {
			int firstCode = GetCode(charArr[i]);
			int secondCode = GetCode(charArr[i + 1]);
			int thirdCode = GetCode(charArr[i + 2]);

			if (isAsc) {
				if (firstCode == secondCode - 1 && secondCode == thirdCode - 1) {
					return result;
				}
			} else {
				if (firstCode == secondCode + 1 && secondCode == thirdCode + 1) {
					return result;
				}
			}
		}

		result = false;
		return result;
	}

	/**
	 * Maps a character to its 1-based position in the lowercase alphabet string, 1 to 31, and the
	 * digits 0 to 9 to 40 to 49. The gap between 31 and 40 means a last letter followed by "0"
	 * never counts as a sequence.
	 */
	public static int GetCode(char chr) {
		String arr = "abcçdefgğhıijklmnoöprsştuüvwxyz0123456789";
		int index = arr.indexOf(chr);
		int result = 1;

		try {
			int[] intArr = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
					13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27,
					28, 29, 30, 31, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49 };
			// A character missing from the string, such as an upper-case letter or a symbol, makes
			// indexOf return -1; the array access then throws and the code stays 1, the same as
			// "a", so "?bc" reads as 1, 2, 3.
			result = intArr[index];
		} catch (Exception e) {
		}

		return result;
	}
	
	/**
	 * Needs at least 16 characters; groups the first 16 in fours with dashes and drops anything
	 * beyond them.
	 */
	public static String formatCardNumber(String number) {
		return number.substring(0, 4) + "-" + number.substring(4, 8) + "-" + number.substring(8, 12) + "-" + number.substring(12, 16);
	}
	
	/**
	 * Keeps the array's order; elements that are not JSON objects throw in getJSONObject and are
	 * skipped.
	 */
	public static List<JSONObject> convertJsonArrayToList(JSONArray array) {
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
		    try {
		        list.add(array.getJSONObject(i));
		    } catch (JSONException e) {
		    }
		}
		
		return list;
	}
	
	/**
	 * Sums the first ten digits and compares the last digit of that sum with the eleventh
	 * character: digits summing to 45 need an eleventh digit of 5. A sum below 10 gives false.
	 * Input must have at least 11 characters; a non-digit among the first ten throws
	 * NumberFormatException, and characters after the eleventh are ignored.
	 */
	public static boolean validateTCKN(String identityNo){
		
      boolean valid = false;
      String tc = identityNo;
      int no = 0;
      no += Integer.valueOf(tc.substring(0, 1));
      no += Integer.valueOf(tc.substring(1, 2));
      no += Integer.valueOf(tc.substring(2, 3));
      no += Integer.valueOf(tc.substring(3, 4));
      no += Integer.valueOf(tc.substring(4, 5));
      no += Integer.valueOf(tc.substring(5, 6));
      no += Integer.valueOf(tc.substring(6, 7));
      no += Integer.valueOf(tc.substring(7, 8));
      no += Integer.valueOf(tc.substring(8, 9));
      no += Integer.valueOf(tc.substring(9, 10));
      if(no>=10){
        String son = String.valueOf(no).substring(1, 2);
        if(son.equals(tc.substring(10, 11))){
        	valid = true;
        }
      }
      return valid;
    }	
	
	/**
	 * Replaces every comma with the given symbol before parsing: "1,5" with "." gives 1.5. Null or
	 * empty input reads as 0.0, and text that still does not parse throws NumberFormatException.
	 */
	public static Double getDoubleValue(String amount, String digitGroupingSymbol) {
		if (amount == null || TextUtils.isEmpty(amount)) {
			amount = "0";
		}
		
		return Double.valueOf(amount.toString().replace(",",
				digitGroupingSymbol));
	}
	
	/**
	 * Parses the text as it is, so a comma decimal such as "1,5" throws NumberFormatException;
	 * null or empty input gives 0.0.
	 */
	public static Double getDoubleValue(String amount) {
		if (amount == null || TextUtils.isEmpty(amount)) {
			amount = "0";
		}
		
		return Double.valueOf(amount.toString());
	}
	
	/**
	 * Same grouping as formatCardNumber but with spaces; needs at least 16 characters.
	 */
	public static String formatCardNumberSpace(String number) {
		return number.substring(0, 4) + " " + number.substring(4, 8) + " " + number.substring(8, 12) + " " + number.substring(12, 16);
	}
	
	/**
	 * Shows the first four characters and characters 13 to 16 with the middle masked; the mask
	 * text has two spaces between its star groups.
	 */
	public static String formatMaskedCardNumber(String number) {
		return number.substring(0, 4) + " ****  **** " + number.substring(12, 16);
	}

    /**
     * Lower-cases each space-separated token with the default locale and upper-cases its first
     * letter only when it has more than one character, so "NEW/YORK A" gives "New / York a". Empty
     * tokens from repeated spaces are kept, so inner spacing survives the join.
     */
    public static String capitalizeWords(String input) {
        String data = "";
        String[] splittedString = input.replace("/", " / ").split(" ");
        for (int i = 0; i < splittedString.length; i++) {
            String temp = splittedString[i].toLowerCase();
            if (temp.length() > 1)
                temp = temp.substring(0, 1).toUpperCase() + temp.substring(1, temp.length());
            if (i != 0)
                temp = " " + temp;
            data = data + temp;
        }
        return data;
    }
    
    /**
     * Fills a DisplayMetrics from the window service's default display.
     */
    public static DisplayMetrics getDeviceSecreenSizes(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
		
		return displayMetrics;
    }
    
    /**
     * Current local time in the same yyyy-MM-dd'T'HH:mm:ss pattern that the parsers above read, so
     * its output can be passed back to them.
     */
    public static String getCurrentDate() {
    	Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return dateFormat.format(calendar.getTime());
    }
	
}
