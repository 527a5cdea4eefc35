/*
 * Turns a view inflated from one of the app module's six binding layouts into its binding class.
 * INTERNAL_LAYOUT_ID_LOOKUP first maps the layout resource id to a small local number, and that
 * number picks the switch case. The view's tag must then match the layout's "layout/<name>_0" tag
 * before the binding is built. Layouts not in the table yield null, so a merging mapper can ask
 * the next module's mapper. getLayoutId goes the other way, from tag to layout id.
 */
package com.galdeza.aegis;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galdeza.aegis.databinding.ActivitySendsGoodsBindingImpl;
import com.galdeza.aegis.databinding.ItemGoodsRecentGoodsInfoBindingImpl;
import com.galdeza.aegis.databinding.ItemGoodsRecentBindingImpl;
import com.galdeza.aegis.databinding.ActivityGoodsRecentBindingImpl;
import com.galdeza.aegis.databinding.ItemSendsGoodsInfoBindingImpl;
import com.galdeza.aegis.databinding.ActivityLogoutAccountBindingImpl;

/**
 * The data-binding mapper of the app module's own binding layouts (data binding's generated
 * shape, written by hand).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
   * mean "not this module's layout".
   */
  private static final int LAYOUT_ACTIVITYSENDSGOODS = 1;

  private static final int LAYOUT_ITEMSENDSGOODSINFO = 2;

  private static final int LAYOUT_ACTIVITYGOODSRECENT = 3;

  private static final int LAYOUT_ITEMGOODSRECENT = 4;

  private static final int LAYOUT_ITEMGOODSRECENTGOODSINFO = 5;

  private static final int LAYOUT_ACTIVITYLOGOUTACCOUNT = 6;

  /**
   * Sized for the six entries filled in the static block. Put order does not matter, because
   * lookup is by key.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sends_goods, LAYOUT_ACTIVITYSENDSGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sends_goods_info, LAYOUT_ITEMSENDSGOODSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goods_recent_goods_info, LAYOUT_ITEMGOODSRECENTGOODSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goods_recent, LAYOUT_ITEMGOODSRECENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_goods_recent, LAYOUT_ACTIVITYGOODSRECENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_logout_account, LAYOUT_ACTIVITYLOGOUTACCOUNT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_goods_recent gives 4, so the LAYOUT_ITEMGOODSRECENT case runs. An
    // unknown id gives 0, skips the switch and ends at null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag throws instead of returning null, because the layout was recognised but the
      // view carries no binding tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSENDSGOODS: {
          // Only the "_0" tag is accepted. Any other tag on a recognised layout throws
          // IllegalArgumentException naming the tag it received.
          if("layout/activity_sends_goods_0".equals(tag)) {
            return new ActivitySendsGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sends_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDSGOODSINFO: {
          if("layout/item_sends_goods_info_0".equals(tag)) {
            return new ItemSendsGoodsInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sends_goods_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOODSRECENT: {
          if("layout/activity_goods_recent_0".equals(tag)) {
            return new ActivityGoodsRecentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_goods_recent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOODSRECENT: {
          if("layout/item_goods_recent_0".equals(tag)) {
            return new ItemGoodsRecentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_goods_recent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOODSRECENTGOODSINFO: {
          if("layout/item_goods_recent_goods_info_0".equals(tag)) {
            return new ItemGoodsRecentGoodsInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_goods_recent_goods_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGOUTACCOUNT: {
          if("layout/activity_logout_account_0".equals(tag)) {
            return new ActivityLogoutAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_logout_account is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * No layout here is bound from several root views, so the array variant always returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before any comparison, and an unknown tag also ends at 0.
    if (tag == null) {
      return 0;
    }
    // Each tag returns the layout id that the same tag selects in getDataBinder.
    if ("layout/activity_sends_goods_0".equals(tag)) return R.layout.activity_sends_goods;
    if ("layout/item_sends_goods_info_0".equals(tag)) return R.layout.item_sends_goods_info;
    if ("layout/activity_goods_recent_0".equals(tag)) return R.layout.activity_goods_recent;
    if ("layout/item_goods_recent_0".equals(tag)) return R.layout.item_goods_recent;
    if ("layout/item_goods_recent_goods_info_0".equals(tag)) return R.layout.item_goods_recent_goods_info;
    if ("layout/activity_logout_account_0".equals(tag)) return R.layout.activity_logout_account;
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This mapper names no BR ids, so it returns null for every id.
    return null;
  }
}
