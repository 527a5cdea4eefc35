/*
 * Shows a subclass-supplied List<D> in a RecyclerView, inflating every row from the single
 * data-binding layout returned by getLayoutId. At bind time the row item is passed to the binding
 * through ReflectUtil under the name setData, along with a per-row Click under setClick. On a
 * click, the view id and the binding's getData result go to the registered OnItemClickListener.
 * The add, update and remove helpers change the list returned by getList and then fire the
 * matching RecyclerView notify call, so getList must hand back the same mutable list on every
 * call.
 */
package com.galdeza.libs.base.frame.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.libs.base.frame.ReflectUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public abstract class DataBindingRecyclerAdapter<D, T extends ViewDataBinding> extends RecyclerView.Adapter<DataBindingRecyclerAdapter<D, T>.DataBindingViewHolder> {

    public interface OnItemClickListener<D> {
        void onItemClick(int id, D data);
    }

    /**
     * Click listener base that records the adapter position of the row it was created for.
     */
    abstract class Click implements View.OnClickListener {
        int position;

        Click(int position) {
            this.position = position;
        }
    }

    /**
     * Holder that keeps the row binding so onBindViewHolder can reach it; onCreateViewHolder sets
     * it straight after construction.
     */
    class DataBindingViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        private DataBindingViewHolder(View itemView) {
            super(itemView);
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    /**
     * May be null, in which case a click only runs the instrumentation enter and exit calls.
     */
    private OnItemClickListener<D> listener;

    abstract public List<D> getList();

    @NonNull
    @Override
    public DataBindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(), parent, false);
        DataBindingViewHolder holder = new DataBindingViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final DataBindingViewHolder holder, int position) {
        // The item is read from getList at bind time, so a list change not followed by a notify
        // call leaves rows showing stale items until they are rebound.
        ReflectUtil.invoke(holder.binding, "setData", getList().get(position));
        // A fresh Click is built on every bind, so a recycled row never keeps the listener from
        // its previous position.
        ReflectUtil.invoke(holder.binding, "setClick", new Click(position) {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null)
                    listener.onItemClick(v.getId(), ReflectUtil.<D>invoke(holder.binding, "getData"));
                NBSActionInstrumentation.onClickEventExit();
            }
        }, View.OnClickListener.class);
        // Applies the new variables now instead of on the next frame, so the row already shows its
        // item when RecyclerView measures and draws it.
        holder.binding.executePendingBindings();
    }

    abstract public int getLayoutId();

    public D getItem(int location) {
        return getList().get(location);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, but every other method calls getList() without a null
        // check.
        return null == getList() ? 0 : getList().size();
    }

    public void setItemClickListener(OnItemClickListener<D> listener) {
        this.listener = listener;
    }

    /**
     * 添加一个Item
     *
     */
    public void addItem(int position, D item) {
        // Null items are ignored; position must be within 0..size or List.add throws
        // IndexOutOfBoundsException.
        if(null == item) {
            return;
        }
        getList().add(position, item);
        notifyItemInserted(position);
    }

    /**
     * 添加一个Item
     */
    public void addItem(D item) {
        if(null == item) {
            return;
        }
        // Appends at the end, e.g. with 3 items the new one goes to index 3 and
        // notifyItemInserted(3) is fired.
        int position = getList().size();
        getList().add(position, item);
        notifyItemInserted(position);
    }

    /**
     * 添加多个Item
     *
     */
    public void addItems(List<D> items) {
        if(null == items) {
            return;
        }
        getList().addAll(items);
        // Appends to the end, but notifyDataSetChanged makes every row rebind, not only the new
        // ones.
        notifyDataSetChanged();
    }

    public boolean containsAll(List<D> items) {
        return getList().containsAll(items);
    }

    /**
     * 更新Item
     *
     */
    public void updateItem(D tasks, int position) {
        if(null == tasks) {
            return;
        }
        // Replaces in place; position must be below size, and only that row is rebound.
        getList().set(position, tasks);
        notifyItemChanged(position);
    }

    /**
     * 更新多个Item
     *
     */
    public void updateItems(List<D> items) {
        if(null == items) {
            return;
        }
        // Replaces the whole content, so after this call the list holds exactly the given items.
        getList().clear();
        getList().addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 删除一个Item
     */
    public void removeItem(int index) {
        // Removes by index, and the notify call lets RecyclerView animate just that row away.
        getList().remove(index);
        notifyItemRemoved(index);
    }

    /**
     * 删除所有Item
     */
    public void removeAllItems() {
        getList().clear();
        notifyDataSetChanged();
    }

}
