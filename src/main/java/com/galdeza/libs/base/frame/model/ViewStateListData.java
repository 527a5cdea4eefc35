/*
 * Holds a list of observable items next to a data-binding RecyclerView adapter that reads that
 * same list, and lets the list travel through a Parcel. Subclasses supply the item layout and the
 * layout manager. The built-in adapter asks the subclass for the layout and returns the live list,
 * so changes to the list show through it. Restoring goes through newInstance, which builds an
 * empty instance by reflection and then fills its list from the parcel.
 */
package com.galdeza.libs.base.frame.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.libs.base.BR;
import com.galdeza.libs.base.frame.adapter.DataBindingRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewStateListData<ITEM extends BaseObservable,BINDING extends ViewDataBinding> extends BaseObservable implements Parcelable {
    private static final String TAG = "PageListData";
    private List<ITEM> list = new ArrayList<>();
    /**
     * The adapter keeps no copy; each getList call returns the current list field.
     */
    private DataBindingRecyclerAdapter<ITEM, BINDING> adapter = new DataBindingRecyclerAdapter<ITEM, BINDING>() {
        @Override
        public int getLayoutId() {
            return ViewStateListData.this.getLayoutId();
        }

        @Override
        public List<ITEM> getList() {
            return list;
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends ViewStateListData<ITEM,BINDING>, ITEM extends BaseObservable,BINDING extends ViewDataBinding> T newInstance(Class<T> t, Parcel parcel) {
        T listData = null;
        // Needs an accessible no-argument constructor on the subclass; if it is missing or reading
        // fails, the error is only logged and the method returns null.
        try {
            listData = t.newInstance();
            listData.createFromParcel(parcel);
        } catch (Exception e) {
            Log.e(TAG, "Presenter or data need to implement the default constructor: constructor ()", e);
        }
        return listData;
    }

    /**
     * item的layout资源
     */
    public abstract int getLayoutId();

    @Bindable
    public DataBindingRecyclerAdapter<ITEM, BINDING> getAdapter() {
        return adapter;
    }

    public void setAdapter(final DataBindingRecyclerAdapter<ITEM, BINDING> adapter) {
        // Firing the property change lets bound views switch to the replacement adapter.
        this.adapter = adapter;
        notifyPropertyChanged(BR.adapter);
    }

    /**
     * 布局管理器
     */
    public abstract RecyclerView.LayoutManager getLayoutManager();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only the items are written, in order; createFromParcel reads them back in that same
        // order.
        parcel.writeList(list);
    }

    public void createFromParcel(Parcel parcel) {
        // readList appends to the existing list, so calling this twice duplicates items. The
        // runtime subclass's loader resolves the item classes.
        parcel.readList(list, getClass().getClassLoader());
    }

}
