/*
 * A ListView with no dividers that shows key/label menu entries and reports the tapped entry to a
 * listener taken from the hosting Context. A caller builds a menu by passing a parent key to
 * getBeneficiaryItemList or getSubscriberItemList, which keep only the fixed entries whose parent
 * matches. The caller then hands that list and key to loadItem. loadItem installs a new adapter
 * that reads the list stored on the view, plus a click handler that reads the entry back from the
 * row's ViewHolder tag. The Context must implement DynamicItemListListener, or init's cast throws
 * a ClassCastException during construction.
 */
package com.ralvaza.ziraatmobil.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;

public class DynamicItemListView extends ListView {

	private Context mContext;
    private ArrayList<DynamicItemType> itemList;
    private DynamicItemListListener listener;
    private View lastSelectedView=null;
    private String parentKey;

    public Boolean listKontrol = true;
    private Integer selectPosition=null;
    private String transitionString=null;
    
    
    public DynamicItemListView(Context context) {
        super(context);
        
        mContext = context;
        init();
    }

    public DynamicItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        mContext = context;
        init();
    }

    public DynamicItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        init();
    }

    
    private void init() {
        setDivider(null);
        setDividerHeight(0);

        // Get the caller listener
        listener = (DynamicItemListListener) mContext;

    }

    /**
     * The fields must be set before setAdapter, because the adapter constructor reads itemList; a
     * null list would make getCount throw once the ListView asks for its size.
     */
    public void loadItem( ArrayList<DynamicItemType> itemList, String parentKey ) {
        this.itemList=itemList;
        this.parentKey=parentKey;
        
		setAdapter(new DynamicItemListAdapter(mContext));
		setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {

				// The tag is the ViewHolder from getView. getView rebinds dynamicItemType on every
				// call, so a recycled row reports the entry it currently shows, not the one it was
				// first created for.
				listener.onItemClick( ((ViewHolder) view.getTag()).dynamicItemType );
				selectPosition=arg2;
				
			}
		});

    }
    
    /**
     * Builds a new catalogue on each call and filters it by parent. All four entries have parent
     * "root", so "root" returns all four in order and any other key returns an empty list; a null
     * key also matches nothing, because equals(null) is false.
     */
    public ArrayList<DynamicItemType> getBeneficiaryItemList(String parentKey){
        ArrayList<DynamicItemType> itemList = new ArrayList<DynamicItemType>();
        ArrayList<DynamicItemType> filteredItemList = new ArrayList<DynamicItemType>();
        
        itemList.add(new DynamicItemType("RalvazaHesabinaHavale", "Ralvaza Hesabına (Havale)", "root"));
        itemList.add(new DynamicItemType("BaskaBankaHesabinaEFT", "Başka Banka Hesabına (EFT)", "root"));
        itemList.add(new DynamicItemType("RalvazaBankasiKrediKartina", "Ralvaza Bankası Kredi Kartına", "root"));
        itemList.add(new DynamicItemType("BaskaBankaKartinaEFT", "Başka Banka Kartına (EFT)", "root"));
        
      //Filtreleme yapılıyor.
        for (DynamicItemType itemType : itemList) {
			if(itemType.parentKey.equals(parentKey)){
				filteredItemList.add(itemType);
			}
		}
        
        return filteredItemList;
    }
    
    /**
     * The entries form a two-level tree: ten under "root", five under "Fatura" and two under
     * "SGK". For example, "Fatura" returns Elektrik, Su, Televizyon, Telefon and Dogalgaz in
     * insertion order, and "HGS" returns an empty list because nothing names it as parent.
     */
    public ArrayList<DynamicItemType> getSubscriberItemList(String parentKey){
        
        ArrayList<DynamicItemType> itemList = new ArrayList<DynamicItemType>();
        ArrayList<DynamicItemType> filteredItemList = new ArrayList<DynamicItemType>();
        
        
        itemList.add(new DynamicItemType("CebeTLYukleme", "Cebe TL Yükleme", "root"));
        itemList.add(new DynamicItemType("Fatura", "Fatura", "root"));
        itemList.add(new DynamicItemType("HGS", "HGS", "root"));
        itemList.add(new DynamicItemType("SGK", "SGK", "root"));
        itemList.add(new DynamicItemType("SansOyunlari", "Şans Oyunları", "root"));
        itemList.add(new DynamicItemType("TapuHarci", "Tapu Harcı", "root"));
        itemList.add(new DynamicItemType("UniversiteHarc", "Üniversite/Harç", "root"));
        itemList.add(new DynamicItemType("YURTKUR", "YURTKUR", "root"));
        itemList.add(new DynamicItemType("RalvazaSigorta", "Ralvaza Sigorta", "root"));
        itemList.add(new DynamicItemType("RalvazaEmeklilik", "Ralvaza Emeklilik", "root"));
        
        itemList.add(new DynamicItemType("Elektrik", "Elektrik", "Fatura"));
        itemList.add(new DynamicItemType("Su", "Su", "Fatura"));
        itemList.add(new DynamicItemType("Televizyon", "Televizyon", "Fatura"));
        itemList.add(new DynamicItemType("Telefon", "Telefon", "Fatura"));
        itemList.add(new DynamicItemType("Dogalgaz", "Doğalgaz", "Fatura"));
        
        itemList.add(new DynamicItemType("EmekliSandigi6111Yapilandirma", "Emekli Sandığı 6111 Yapılandırma", "SGK"));
        itemList.add(new DynamicItemType("SgkMosip", "Sgk Mosip", "SGK"));
        
        
        
        //Filtreleme yapılıyor.
        for (DynamicItemType itemType : itemList) {
			if(itemType.parentKey.equals(parentKey)){
				filteredItemList.add(itemType);
			}
		}
        
        return filteredItemList;
        
    }
    
    // ---------->>>>>>> Adapter Class <<<<<<<----------
    public class DynamicItemListAdapter extends BaseAdapter {
    	
    	public LayoutInflater mLayoutInflater;
    	
    	public ArrayList<DynamicItemType> myItemList;
    	
    	public DynamicItemListAdapter(Context context) {
    	
    		// Get inflater to set contents of view
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            
            // Shares the view's list reference instead of copying it, so the adapter sees whatever
            // list loadItem stored just before building it.
            myItemList=itemList;
            
    	}

        @Override
        public int getCount() {
            return myItemList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // There is no position lookup here, which is why the click handler takes the entry
            // from the row's tag.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;

            // Check if convertView is empty
            if (convertView == null) {

                // Create the view holder
                mViewHolder = new ViewHolder();

                convertView = mLayoutInflater.inflate(R.layout.item_dynamic_selection, parent, false);
                
                // Replaces the inflated root's layout params with a fixed 48dp height and full
                // width, whatever the layout file specifies.
                int height = Util.dpToPx(48, mContext);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height);
                convertView.setLayoutParams(params);
                
                mViewHolder.itemValue = (TextView) convertView.findViewById(R.id.tv_item_name);
                Util.changeFontGothamBook(mViewHolder.itemValue, mContext,Typeface.NORMAL);

                convertView.setTag(mViewHolder);

            } else {
                // We already have the ViewHolder, get it!
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            
            // Rebinding happens on every call, because a recycled convertView still holds the
            // previous position's holder values.
            DynamicItemType item = myItemList.get(position);
            if (item != null) {
                mViewHolder.dynamicItemType = item;
                mViewHolder.parentKey = parentKey;
            }

            mViewHolder.itemValue.setText(item.value);

            return convertView;
        }

        
    }

    // ---------->>>>>>> View Holder <<<<<<<----------
    private class ViewHolder {

        protected DynamicItemType dynamicItemType;
        protected TextView itemValue;
        protected String itemKey;
        protected String parentKey;
    }
    
    /**
     * Non-static inner class, so each instance is tied to a DynamicItemListView. key identifies
     * the entry, value is the text shown, and parentKey is the key of the entry it sits under, or
     * "root" for the top level.
     */
    public class DynamicItemType {
    	public String key;
		public String value;
		public String parentKey;
    	

    	public DynamicItemType (String key, String value, String parentKey){
			this.key = key;
			this.value = value;
			this.parentKey = parentKey;
    	}
    }
    
    
 // ----------->>>>>>>> Listener Methods <<<<<<<-------------
    public DynamicItemListListener getListener() {
        return listener;
    }

    /**
     * Later clicks go to this listener instead of the Context set in init.
     */
    public void setListener(DynamicItemListListener listener) {
        this.listener = listener;
    }

    // ----------->>>>>>> Listener Interface <<<<<<<-------------
    public interface DynamicItemListListener {
        /**
         * Called once per row tap, with the entry bound to that row.
         */
        public void onItemClick(DynamicItemType dynamicItemType);
    }
}
