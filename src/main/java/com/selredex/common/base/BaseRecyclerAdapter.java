package com.selredex.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its own copy of the items: subclasses name the row layout and bind each
 * row. updateData (or setData) replaces the items, setData2 appends a further page.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    private final Context mContext;
    private final List<T> mDatas = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public abstract int getItemLayoutId();

    public abstract void onBindView(@NonNull BaseRecyclerHolder holder, int position);

    public List<T> getDatas() {
        return mDatas;
    }

    public List<T> getMDatas() {
        return mDatas;
    }

    /** Replaces the items with the given ones and redraws the list. */
    public void updateData(List<T> list) {
        mDatas.clear();
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        updateData(list);
    }

    /** Appends the given items after the current ones. */
    public void setData2(List<T> list) {
        if (list == null) {
            return;
        }
        int start = mDatas.size();
        mDatas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
        return new BaseRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        onBindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
