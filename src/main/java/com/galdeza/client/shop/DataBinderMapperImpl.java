/*
 * Maps four layouts of this module to their binding classes, translates binding-variable ids to
 * names and view tags to layout ids, and lists the mappers it depends on. getDataBinder turns a
 * layout resource id into a local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag and builds the matching binding. Unknown layouts give null, so the mappers from
 * collectDependencies can handle them.
 */
package com.galdeza.client.shop;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galdeza.client.shop.databinding.FragmentCommoditySearchBindingImpl;
import com.galdeza.client.shop.databinding.FragmentSelectShipmentBindingImpl;
import com.galdeza.client.shop.databinding.ItemSearchResultGoodsBindingImpl;
import com.galdeza.client.shop.databinding.ItemSelectShipmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout does not belong to this mapper.
   */
  private static final int LAYOUT_FRAGMENTCOMMODITYSEARCH = 1;

  private static final int LAYOUT_FRAGMENTSELECTSHIPMENT = 2;

  private static final int LAYOUT_ITEMSEARCHRESULTGOODS = 3;

  private static final int LAYOUT_ITEMSELECTSHIPMENT = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_commodity_search, LAYOUT_FRAGMENTCOMMODITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_shipment, LAYOUT_FRAGMENTSELECTSHIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result_goods, LAYOUT_ITEMSEARCHRESULTGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_shipment, LAYOUT_ITEMSELECTSHIPMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table gives 0, and the method falls through and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCOMMODITYSEARCH: {
          // The tag must match this exact string, including the _0 suffix; any other tag throws
          // IllegalArgumentException naming the tag received.
          if("layout/fragment_commodity_search_0".equals(tag)) {
            return new FragmentCommoditySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_commodity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTSHIPMENT: {
          if("layout/fragment_select_shipment_0".equals(tag)) {
            return new FragmentSelectShipmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_shipment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHRESULTGOODS: {
          if("layout/item_search_result_goods_0".equals(tag)) {
            return new ItemSearchResultGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_result_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTSHIPMENT: {
          if("layout/item_select_shipment_0".equals(tag)) {
            return new ItemSelectShipmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_shipment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout this only checks that the first view has a tag; every path still returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // E.g. "layout/item_select_shipment_0" returns R.layout.item_select_shipment; any other string
    // gives null here and 0 below.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // E.g. 3 gives "coupon_price"; ids with no entry, such as 24, give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.galdeza.libs.base.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds 24 entries, for ids 0 to 23.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "ads");
      sKeys.put(3, "coupon_price");
      sKeys.put(4, "data");
      sKeys.put(5, "editable");
      sKeys.put(6, "goods_id");
      sKeys.put(7, "id");
      sKeys.put(8, "item");
      sKeys.put(9, "num");
      sKeys.put(10, "onCLick");
      sKeys.put(11, "onClick");
      sKeys.put(12, "price");
      sKeys.put(13, "prices");
      sKeys.put(14, "refund_num");
      sKeys.put(15, "selectAll");
      sKeys.put(16, "selected");
      sKeys.put(17, "selectedNum");
      sKeys.put(18, "send_num");
      sKeys.put(19, "showRemainingText");
      sKeys.put(20, "simg");
      sKeys.put(21, "state");
      sKeys.put(22, "title");
      sKeys.put(23, "username");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the root-view tag strings, the same ones getDataBinder compares against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/fragment_commodity_search_0", R.layout.fragment_commodity_search);
      sKeys.put("layout/fragment_select_shipment_0", R.layout.fragment_select_shipment);
      sKeys.put("layout/item_search_result_goods_0", R.layout.item_search_result_goods);
      sKeys.put("layout/item_select_shipment_0", R.layout.item_select_shipment);
    }
  }
}
