/*
 * Adapts a two-dimensional array to a table with fixed headers. Array row 0 and column 0 hold the
 * headers, which callers address as index -1, so every row and column index is shifted by one
 * before the array is read. getView wraps each cell's text in a bordered FrameLayout. getHeight
 * and getWidth return fixed dp sizes picked by the two table-kind flags. calculateBestWidth
 * separately measures every cell's text into the width field.
 */
package com.ralvaza.ziraatmobil.component.tablefixheaders;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.util.Util;

public class MatrixTableAdapter<T> extends BaseTableAdapter {

    private static final int HEIGHT_DIP = 32;
    /** Table items. */
    private T table[][];
    private final Context context;
    /**
     * Selects the compact size scheme: 32dp rows, a 50dp header column and 80dp data columns.
     */
    private boolean isPaymenTable;
    /**
     * Checked last in getHeight and getWidth, so its sizes win over both other schemes.
     */
    private boolean isAvaitingInstallment;

    private int height;
    /**
     * Widest measured cell text plus padding, in pixels; written only by calculateBestWidth and
     * never reset, so it can only grow.
     */
    private int width;

    /**
     * Leaves the table null and both flags false; setInformation must be called before the adapter
     * is queried.
     */
    public MatrixTableAdapter(Context context) {
        this(context, (T[][])null,false,false);
    }

    public MatrixTableAdapter(Context context, T[][] table,boolean isPaymenTable,boolean isAvaitingInstallment) {
        this.context = context;
        context.getResources();
        this.isPaymenTable = isPaymenTable;
        this.isAvaitingInstallment=isAvaitingInstallment;
        setInformation(table);
    }

    /**
     * Must receive a non-null array with at least one row before counts, views or
     * calculateBestWidth are used, since each of them dereferences it.
     */
    public void setInformation(T[][] table) {
        this.table = table;
    }

    @Override
    public int getRowCount() {
        // The header row is excluded: a 5-row array reports 4 data rows, numbered 0–3, which read
        // array rows 1–4.
        return table.length-1;
    }

    @Override
    public int getColumnCount() {
        // Column count comes from the first row only, so every row is expected to be as long; the
        // header column is excluded.
        return table[0].length-1;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup arg3) {
        // convertView is ignored, so a fresh cell view is built on every call.
        View view = new FrameLayout(context);
        LinearLayout.LayoutParams lpV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        lpV.gravity=Gravity.CENTER;
        view.setLayoutParams(lpV);
        ((FrameLayout)view).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_gri));

        TextView textView = new TextView(context);
        // Shifts both indexes past the header: getView(-1, 2) reads table[0][3], the header above
        // data column 2. A null element throws here rather than reaching the check below.
        textView.setText(table[(row+1)][(column+1)].toString());
        // Elements whose text reads the word null are shown as a dash placeholder instead.
        if(textView.getText().toString().equals("null")){
            textView.setText("----");
        }
        textView.setGravity(Gravity.CENTER);
        Util.changeFontGothamBook(view,context,Typeface.NORMAL);
        textView.setTextColor(context.getResources().getColor(R.color.gray_for_lines));

        ((FrameLayout)view).addView(textView);
        ((FrameLayout) view).refreshDrawableState();

        // Header cells replace the normal border set above; the corner cell (-1, -1) matches both
        // tests and also gets the header border.
        if(row==-1) ((FrameLayout)view).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_gri_header));
        if(column==-1) ((FrameLayout)view).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_gri_header));
        return view;
    }

    @Override
    public int getHeight(int row) {
        int height;
        // Payment tables use one height for every row, header included; otherwise the header and
        // rows 0–2 get 60dp and all later rows 100dp.
        if(isPaymenTable){
            height = Util.dpToPx(HEIGHT_DIP,context);
        } else if (row == -1) {
            height = Util.dpToPx(60,context);
        } else if (row == 0) {
            height = Util.dpToPx(60,context);
        } else if (row == 1) {
            height = Util.dpToPx(60,context);
        } else if (row == 2) {
            height = Util.dpToPx(60,context);
        } else if (row == 3) {
            height = Util.dpToPx(100,context);
        } else {
            height = Util.dpToPx(100,context);
        }
        // Awaiting-installment tables override the sizes above
        if(isAvaitingInstallment){
            // Example: row 5 of a default table is first given 100dp, then becomes 80dp here.
            if (row == -1) {
                height = Util.dpToPx(60,context);
            }
            else {
                height = Util.dpToPx(80,context);
            }
        }
        return height;
    }

    @Override
    public int getWidth(int column) {
        int result;
        // Payment tables give the header column 50dp and every data column 80dp.
        if(isPaymenTable){
            if(column==-1){
                result = Util.dpToPx(50,context);
            } else if (column == 0) {
                result = Util.dpToPx(80,context);

            } else if (column == 1) {
                result = Util.dpToPx(80,context);

            }
            else if (column == 2) {
                result = Util.dpToPx(80,context);

            }
            else if (column == 3) {
                result = Util.dpToPx(80,context);

            }
            else if (column == 4) {
                result = Util.dpToPx(80,context);

            }
            else if (column == 5) {
                result = Util.dpToPx(80,context);

            }
            else {
                result = Util.dpToPx(80,context);
            }
        }
        else if (column == -1) {
            // Default scheme: 150dp header column, 60dp for columns 0–3, 200dp for column 4, 120dp
            // for column 5 and 150dp beyond.
            result = Util.dpToPx(150,context);
        } else if (column == 0) {
            result = Util.dpToPx(60,context);
        } else if (column == 1) {
            result = Util.dpToPx(60,context);

        }
        else if (column == 2) {
            result = Util.dpToPx(60,context);

        }
        else if (column == 3) {
            result = Util.dpToPx(60,context);

        }
        else if (column == 4) {
            result = Util.dpToPx(200,context);

        }
        else if (column == 5) {
            result = Util.dpToPx(120,context);

        }
        else {
            result = Util.dpToPx(150,context);
        }
        // Awaiting-installment tables override the sizes above
        if(isAvaitingInstallment){
            // Only the header and columns 0–7 are overridden; column 8 and beyond keep the width
            // chosen above, e.g. 150dp in the default scheme or 80dp in the payment one.
            if (column == -1) {
                result = Util.dpToPx(1,context);
            }
            else if (column == 0) {
                result = Util.dpToPx(80,context);
            }
            else if (column == 1) {
                result = Util.dpToPx(80,context);

            }
            else if (column == 2) {
                result = Util.dpToPx(160,context);

            }
            else if (column == 3) {
                result = Util.dpToPx(60,context);

            }
            else if (column == 4) {
                result = Util.dpToPx(60,context);

            }
            else if (column == 5) {
                result = Util.dpToPx(90,context);

            }else if (column == 6) {
                result = Util.dpToPx(80,context);

            }else if (column == 7) {
                result = Util.dpToPx(50,context);

            }
        }
        return result;
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Every cell shares one view type, matching the single type reported by getViewTypeCount.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public void calculateBestWidth(){
        Paint p;
        // Measures every element, headers included, using 12dp default-typeface text; width keeps
        // the largest bound plus 10dp of padding. Example: a 90px-wide string, where 10dp converts
        // to 20px, gives 110px if that exceeds the current width.
        for(int i=0;i<table.length;i++){
            // The inner bound uses the first row's length, so every row must be at least that long
            // and every element non-null for toString.
            for(int j=0;j<table[0].length;j++){
                p=new Paint();
                Rect bounds = new Rect();
                p.setTypeface(Typeface.DEFAULT);
                p.setTextSize(Util.dpToPx(12 ,context));
                String text = table[i][j].toString();
                p.getTextBounds(text, 0, text.length(), bounds);
                if(bounds.width()+Util.dpToPx(10,context)>width){
                    width = bounds.width()+Util.dpToPx(10,context);
                }
            }
        }
    }

}
