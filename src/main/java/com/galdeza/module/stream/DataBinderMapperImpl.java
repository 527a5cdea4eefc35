/*
 * Picks the generated binding class to build for an inflated layout of this module. getDataBinder
 * turns the Android layout resource id into a private local number through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the one string accepted for that
 * layout and constructs the matching binding. getLayoutId goes the other way, from such a tag back
 * to the resource id, through InnerLayoutIdLookup. convertBrIdToString names property ids through
 * InnerBrLookup, and collectDependencies lists the mappers of other modules. All tables are static
 * and filled once by class initializers, so instances carry no state of their own.
 */
package com.galdeza.module.stream;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galdeza.module.stream.databinding.ActivityCreateStreamBindingImpl;
import com.galdeza.module.stream.databinding.ActivityStopStreamBindingImpl;
import com.galdeza.module.stream.databinding.ActivityStreamBindingImpl;
import com.galdeza.module.stream.databinding.ActivityStreamSelectGoodsBindingImpl;
import com.galdeza.module.stream.databinding.FragmentCreateStreamBindingImpl;
import com.galdeza.module.stream.databinding.FragmentStopStreamBindingImpl;
import com.galdeza.module.stream.databinding.FragmentStreamBindingImpl;
import com.galdeza.module.stream.databinding.FragmentStreamInfoBindingImpl;
import com.galdeza.module.stream.databinding.FragmentVideoStreamBindingImpl;
import com.galdeza.module.stream.databinding.FragmentVideoStreamInfoBindingImpl;
import com.galdeza.module.stream.databinding.ItemCreateStreamSelectGoodsBindingImpl;
import com.galdeza.module.stream.databinding.ItemExpirationDateBindingImpl;
import com.galdeza.module.stream.databinding.ItemLiveMemberAvatarBindingImpl;
import com.galdeza.module.stream.databinding.ItemSelectTagBindingImpl;
import com.galdeza.module.stream.databinding.ItemStreamChatMessageBindingImpl;
import com.galdeza.module.stream.databinding.ItemStreamSelectGoodsBindingImpl;
import com.galdeza.module.stream.databinding.ItemTagWithDeleteBindingImpl;
import com.galdeza.module.stream.databinding.LayoutCreateStreamGoodsBindingImpl;
import com.galdeza.module.stream.databinding.LayoutCreateStreamSettingBaseInfoBindingImpl;
import com.galdeza.module.stream.databinding.LayoutCreateStreamTitleTagBindingImpl;
import com.galdeza.module.stream.databinding.LayoutCreateStreamUploadCoverBindingImpl;
import com.galdeza.module.stream.databinding.LayoutStreamChatMessageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * stay free to mean the layout is not one of this module's; the numbers serve only as the switch
   * labels in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYCREATESTREAM = 1;

  private static final int LAYOUT_ACTIVITYSTOPSTREAM = 2;

  private static final int LAYOUT_ACTIVITYSTREAM = 3;

  private static final int LAYOUT_ACTIVITYSTREAMSELECTGOODS = 4;

  private static final int LAYOUT_FRAGMENTCREATESTREAM = 5;

  private static final int LAYOUT_FRAGMENTSTOPSTREAM = 6;

  private static final int LAYOUT_FRAGMENTSTREAM = 7;

  private static final int LAYOUT_FRAGMENTSTREAMINFO = 8;

  private static final int LAYOUT_FRAGMENTVIDEOSTREAM = 9;

  private static final int LAYOUT_FRAGMENTVIDEOSTREAMINFO = 10;

  private static final int LAYOUT_ITEMCREATESTREAMSELECTGOODS = 11;

  private static final int LAYOUT_ITEMEXPIRATIONDATE = 12;

  private static final int LAYOUT_ITEMLIVEMEMBERAVATAR = 13;

  private static final int LAYOUT_ITEMSELECTTAG = 14;

  private static final int LAYOUT_ITEMSTREAMCHATMESSAGE = 15;

  private static final int LAYOUT_ITEMSTREAMSELECTGOODS = 16;

  private static final int LAYOUT_ITEMTAGWITHDELETE = 17;

  private static final int LAYOUT_LAYOUTCREATESTREAMGOODS = 18;

  private static final int LAYOUT_LAYOUTCREATESTREAMSETTINGBASEINFO = 19;

  private static final int LAYOUT_LAYOUTCREATESTREAMTITLETAG = 20;

  private static final int LAYOUT_LAYOUTCREATESTREAMUPLOADCOVER = 21;

  private static final int LAYOUT_LAYOUTSTREAMCHATMESSAGE = 22;

  /**
   * Keyed by R.layout resource id with the local number as value, sized for the 22 entries the
   * static block puts in; nothing writes to it after class initialization.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // A layout added here also needs a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup; without the case getDataBinder returns null for it, and without the
    // entry getLayoutId returns 0 for its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.activity_create_stream, LAYOUT_ACTIVITYCREATESTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.activity_stop_stream, LAYOUT_ACTIVITYSTOPSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.activity_stream, LAYOUT_ACTIVITYSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.activity_stream_select_goods, LAYOUT_ACTIVITYSTREAMSELECTGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.fragment_create_stream, LAYOUT_FRAGMENTCREATESTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.fragment_stop_stream, LAYOUT_FRAGMENTSTOPSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.fragment_stream, LAYOUT_FRAGMENTSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.fragment_stream_info, LAYOUT_FRAGMENTSTREAMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.fragment_video_stream, LAYOUT_FRAGMENTVIDEOSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.fragment_video_stream_info, LAYOUT_FRAGMENTVIDEOSTREAMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.item_create_stream_select_goods, LAYOUT_ITEMCREATESTREAMSELECTGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.item_expiration_date, LAYOUT_ITEMEXPIRATIONDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.item_live_member_avatar, LAYOUT_ITEMLIVEMEMBERAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.item_select_tag, LAYOUT_ITEMSELECTTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.item_stream_chat_message, LAYOUT_ITEMSTREAMCHATMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.item_stream_select_goods, LAYOUT_ITEMSTREAMSELECTGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.item_tag_with_delete, LAYOUT_ITEMTAGWITHDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.layout_create_stream_goods, LAYOUT_LAYOUTCREATESTREAMGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.layout_create_stream_setting_base_info, LAYOUT_LAYOUTCREATESTREAMSETTINGBASEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.layout_create_stream_title_tag, LAYOUT_LAYOUTCREATESTREAMTITLETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.layout_create_stream_upload_cover, LAYOUT_LAYOUTCREATESTREAMUPLOADCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdeza.module.stream.R.layout.layout_stream_chat_message, LAYOUT_LAYOUTSTREAMCHATMESSAGE);
  }

  /**
   * Builds the binding for a single root view: the resource id selects the case, and the view's
   * tag must then equal that layout's one accepted string. For example R.layout.item_select_tag
   * maps to 14, so a view tagged "layout/item_select_tag_0" yields an ItemSelectTagBindingImpl,
   * while any other tag throws IllegalArgumentException with the received tag in its message.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id that the static block did not put reads back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Ids of other layouts skip the tag check entirely and fall through to the final return of
    // null.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a known layout whose root view has no tag fails with
      // a RuntimeException, not with the IllegalArgumentException of the per-layout checks.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCREATESTREAM: {
          // equals is called on the string literal, so a tag that is not a String simply fails the
          // comparison and reaches the throw below.
          if("layout/activity_create_stream_0".equals(tag)) {
            return new ActivityCreateStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTOPSTREAM: {
          if("layout/activity_stop_stream_0".equals(tag)) {
            return new ActivityStopStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stop_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTREAM: {
          if("layout/activity_stream_0".equals(tag)) {
            return new ActivityStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTREAMSELECTGOODS: {
          if("layout/activity_stream_select_goods_0".equals(tag)) {
            return new ActivityStreamSelectGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stream_select_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATESTREAM: {
          if("layout/fragment_create_stream_0".equals(tag)) {
            return new FragmentCreateStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTOPSTREAM: {
          if("layout/fragment_stop_stream_0".equals(tag)) {
            return new FragmentStopStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stop_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTREAM: {
          if("layout/fragment_stream_0".equals(tag)) {
            return new FragmentStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTREAMINFO: {
          if("layout/fragment_stream_info_0".equals(tag)) {
            return new FragmentStreamInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stream_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOSTREAM: {
          if("layout/fragment_video_stream_0".equals(tag)) {
            return new FragmentVideoStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOSTREAMINFO: {
          if("layout/fragment_video_stream_info_0".equals(tag)) {
            return new FragmentVideoStreamInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_stream_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCREATESTREAMSELECTGOODS: {
          if("layout/item_create_stream_select_goods_0".equals(tag)) {
            return new ItemCreateStreamSelectGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_create_stream_select_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXPIRATIONDATE: {
          if("layout/item_expiration_date_0".equals(tag)) {
            return new ItemExpirationDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_expiration_date is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEMEMBERAVATAR: {
          if("layout/item_live_member_avatar_0".equals(tag)) {
            return new ItemLiveMemberAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_member_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTTAG: {
          if("layout/item_select_tag_0".equals(tag)) {
            return new ItemSelectTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMCHATMESSAGE: {
          if("layout/item_stream_chat_message_0".equals(tag)) {
            return new ItemStreamChatMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_chat_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMSELECTGOODS: {
          if("layout/item_stream_select_goods_0".equals(tag)) {
            return new ItemStreamSelectGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_select_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAGWITHDELETE: {
          if("layout/item_tag_with_delete_0".equals(tag)) {
            return new ItemTagWithDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tag_with_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCREATESTREAMGOODS: {
          if("layout/layout_create_stream_goods_0".equals(tag)) {
            return new LayoutCreateStreamGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_create_stream_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCREATESTREAMSETTINGBASEINFO: {
          if("layout/layout_create_stream_setting_base_info_0".equals(tag)) {
            return new LayoutCreateStreamSettingBaseInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_create_stream_setting_base_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCREATESTREAMTITLETAG: {
          if("layout/layout_create_stream_title_tag_0".equals(tag)) {
            return new LayoutCreateStreamTitleTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_create_stream_title_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCREATESTREAMUPLOADCOVER: {
          if("layout/layout_create_stream_upload_cover_0".equals(tag)) {
            return new LayoutCreateStreamUploadCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_create_stream_upload_cover is invalid. Received: " + tag);
        }
        // Case 22 is the highest local number, so the cases cover every value above 0 that the
        // lookup can return.
        case  LAYOUT_LAYOUTSTREAMCHATMESSAGE: {
          if("layout/layout_stream_chat_message_0".equals(tag)) {
            return new LayoutStreamChatMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_stream_chat_message is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every case of the
    // switch either returns a binding or throws.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views; only the first view's tag is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose first view has no tag still throws, exactly as in the single-view
      // method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for any layout of this module whose first view carries a tag
      // the method returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverses the tag check of getDataBinder: given "layout/fragment_stream_0" it returns
   * R.layout.fragment_stream. A null tag and a tag that is not in the table both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test has to come before unboxing, since unboxing a null Integer for an unknown tag
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id without an entry, so callers receive null rather
    // than an exception for ids outside 0 to 41.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds a new list on every call with four mappers, one from the androidx base adapters library
   * and three from other modules of this program; the initial capacity of 4 matches that count.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.galdeza.client.shop.DataBinderMapperImpl());
    result.add(new com.galdeza.libs.base.DataBinderMapperImpl());
    result.add(new com.galdeza.libs.base.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: Java initializes a nested class only on first access, so this table is filled
   * when convertBrIdToString is first called, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the 42 entries put below, ids 0 through 41.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(42);

    static {
      // Each put stores one id-to-name pair; putting an id a second time would replace the earlier
      // name, because SparseArray.put overwrites.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "ads");
      sKeys.put(3, "category_id");
      sKeys.put(4, "count");
      sKeys.put(5, "coupon_price");
      sKeys.put(6, "coverInfo");
      sKeys.put(7, "data");
      sKeys.put(8, "duration");
      sKeys.put(9, "editable");
      sKeys.put(10, "goods_id");
      sKeys.put(11, "groupid");
      sKeys.put(12, "id");
      sKeys.put(13, "isDefaultTag");
      sKeys.put(14, "item");
      sKeys.put(15, "num");
      sKeys.put(16, "onCLick");
      sKeys.put(17, "onClick");
      sKeys.put(18, "paddingTop");
      sKeys.put(19, "pageEditable");
      sKeys.put(20, "price");
      sKeys.put(21, "prices");
      sKeys.put(22, "refund_num");
      sKeys.put(23, "selectAll");
      sKeys.put(24, "selected");
      sKeys.put(25, "selectedNum");
      sKeys.put(26, "send_num");
      sKeys.put(27, "shopid");
      sKeys.put(28, "showInStore");
      sKeys.put(29, "showRemainingText");
      sKeys.put(30, "simg");
      sKeys.put(31, "spData");
      sKeys.put(32, "spIcon");
      sKeys.put(33, "spId");
      sKeys.put(34, "spName");
      sKeys.put(35, "startStream");
      sKeys.put(36, "startStreaming");
      sKeys.put(37, "startTime");
      sKeys.put(38, "state");
      sKeys.put(39, "title");
      sKeys.put(40, "typeDataList");
      sKeys.put(41, "username");
    }
  }

  /**
   * Second holder class, filled on the first getLayoutId call; it maps each tag string that
   * getDataBinder accepts to its layout resource id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 22 rounds up to a 32-slot table whose default resize threshold is 24
     * entries, so the 22 entries fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Keys have to match the literals in getDataBinder character for character, since both sides
      // compare plain strings; a key that differs makes getLayoutId return 0 for the tag
      // getDataBinder expects.
      sKeys.put("layout/activity_create_stream_0", com.galdeza.module.stream.R.layout.activity_create_stream);
      sKeys.put("layout/activity_stop_stream_0", com.galdeza.module.stream.R.layout.activity_stop_stream);
      sKeys.put("layout/activity_stream_0", com.galdeza.module.stream.R.layout.activity_stream);
      sKeys.put("layout/activity_stream_select_goods_0", com.galdeza.module.stream.R.layout.activity_stream_select_goods);
      sKeys.put("layout/fragment_create_stream_0", com.galdeza.module.stream.R.layout.fragment_create_stream);
      sKeys.put("layout/fragment_stop_stream_0", com.galdeza.module.stream.R.layout.fragment_stop_stream);
      sKeys.put("layout/fragment_stream_0", com.galdeza.module.stream.R.layout.fragment_stream);
      sKeys.put("layout/fragment_stream_info_0", com.galdeza.module.stream.R.layout.fragment_stream_info);
      sKeys.put("layout/fragment_video_stream_0", com.galdeza.module.stream.R.layout.fragment_video_stream);
      sKeys.put("layout/fragment_video_stream_info_0", com.galdeza.module.stream.R.layout.fragment_video_stream_info);
      sKeys.put("layout/item_create_stream_select_goods_0", com.galdeza.module.stream.R.layout.item_create_stream_select_goods);
      sKeys.put("layout/item_expiration_date_0", com.galdeza.module.stream.R.layout.item_expiration_date);
      sKeys.put("layout/item_live_member_avatar_0", com.galdeza.module.stream.R.layout.item_live_member_avatar);
      sKeys.put("layout/item_select_tag_0", com.galdeza.module.stream.R.layout.item_select_tag);
      sKeys.put("layout/item_stream_chat_message_0", com.galdeza.module.stream.R.layout.item_stream_chat_message);
      sKeys.put("layout/item_stream_select_goods_0", com.galdeza.module.stream.R.layout.item_stream_select_goods);
      sKeys.put("layout/item_tag_with_delete_0", com.galdeza.module.stream.R.layout.item_tag_with_delete);
      sKeys.put("layout/layout_create_stream_goods_0", com.galdeza.module.stream.R.layout.layout_create_stream_goods);
      sKeys.put("layout/layout_create_stream_setting_base_info_0", com.galdeza.module.stream.R.layout.layout_create_stream_setting_base_info);
      sKeys.put("layout/layout_create_stream_title_tag_0", com.galdeza.module.stream.R.layout.layout_create_stream_title_tag);
      sKeys.put("layout/layout_create_stream_upload_cover_0", com.galdeza.module.stream.R.layout.layout_create_stream_upload_cover);
      sKeys.put("layout/layout_stream_chat_message_0", com.galdeza.module.stream.R.layout.layout_stream_chat_message);
    }
  }
}
