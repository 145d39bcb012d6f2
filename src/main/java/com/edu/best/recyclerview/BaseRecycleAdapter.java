/*
 * Adapts a list of BaseBean items to RecyclerView rows, with an optional header view before the
 * data and an optional footer view after it. Each adapter position is turned into a data index by
 * subtracting one when a header is set, and that offset must match across getItemCount,
 * getItemViewType and onBindViewHolder. A bean whose isDifference() returns true gets the second
 * layout. Data rows are inflated here and wired to forward clicks and long clicks, and a subclass
 * fills each row in convert.
 */
package com.edu.best.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.edu.best.Enerty.BaseBean;
import com.edu.best.Utils.NoDoubleClickListener;

import java.util.List;

public abstract class BaseRecycleAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; the
     * DIFFERENCE type selects differencelayoutId instead of layoutId.
     */
    public static final int ITEM_TYPE_HEADER = 0x1112;
    public static final int ITEM_TYPE_FOOTER = 0x1113;
    public static final int ITEM_TYPE_NORMAL = 0x1111;
    public static final int ITEM_TYPE_NORMAL_DIFFERENCE = 0x1114;
    private int layoutId;
    private int differencelayoutId;
    private List<? extends BaseBean> data;
    private Context context;
    private OnItemClickListner onItemClickListner;
    private OnItemLongClickListner onItemLongClickListner;
    public OnViewClickListner onViewClickListner;
    public OnViewClickListner1 onViewClickListner1;
    /**
     * A long press clears this flag and the next click sets it again, so the click that follows a
     * long press is not forwarded.
     */
    private boolean clickFlag = true;

    public interface OnItemClickListner {
        void onItemClickListner(View view, int pos);
    }

    public interface OnItemLongClickListner {
        void onItemLongClickListner(View view, int pos);
    }

    public interface OnViewClickListner {
        void onViewClickListner(View view, int pos, View itemView);

    }

    public interface OnViewClickListner1 {
        void onViewClickListner1(View view, int pos, View itemView);

    }

    public BaseRecycleAdapter(Context context, int layoutId, int differencelayoutId, List<? extends BaseBean> data) {
        this.layoutId = layoutId;
        this.differencelayoutId = differencelayoutId;
        this.data = data;
        this.context = context;
    }

    /**
     * Leaves differencelayoutId at 0, so use the other constructor when any bean can return true
     * from isDifference().
     */
    public BaseRecycleAdapter(Context context, int layoutId, List<? extends BaseBean> data) {
        this.layoutId = layoutId;
        this.data = data;
        this.context = context;
    }

    private boolean isHasHeader = false;
    private boolean isHasFooter = false;
    private View mHeaderView, mFooterView;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the caller's own views and get no click listeners.
        if (viewType == ITEM_TYPE_FOOTER)
            return new BaseViewHolder(mFooterView);
        else if (viewType == ITEM_TYPE_HEADER) {
            return new BaseViewHolder(mHeaderView);
        }
        View view;
        if (viewType == ITEM_TYPE_NORMAL_DIFFERENCE) {
            view = LayoutInflater.from(context).inflate(differencelayoutId, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        final BaseViewHolder holder = new BaseViewHolder(view, context);
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(final View v) {
                // The position passed counts the header: with a header, position 1 is data index
                // 0.
                if (onItemClickListner != null && clickFlag) {
                    if (data.size() > 0) {
                        onItemClickListner.onItemClickListner(v, holder.getLayoutPosition());
                    }
                }
                clickFlag = true;
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListner != null) {
                    onItemLongClickListner.onItemLongClickListner(v, holder.getLayoutPosition());
                }
                // Returning false leaves the long press unconsumed, so a click can still arrive
                // afterwards; the cleared flag makes that click skip the listener.
                clickFlag = false;
                return false;
            }
        });
        return holder;

    }

    /**
     * @param data 更新数据源
     */
    public void setBaseRecycleAdapterData(List<? extends BaseBean> data) {
        // Only swaps the reference; the caller must call a notify method for the counts and rows
        // to be redrawn.
        this.data = data;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // With 3 beans and both header and footer, getItemCount is 5: position 0 is the header, 4
        // is the footer, and 1 to 3 bind data indices 0 to 2; none of the later checks bind those
        // rows again.
        if (isHasHeader && isHasFooter) {
            if (position == 0) {
                return;
            } else if (position == data.size() + 1) {
                return;
            }
            convert(holder, data.get(position - 1));
        }
        if (position == 0) {
            if (isHasHeader) return;
        }

        if (isHasHeader && !isHasFooter)
            convert(holder, data.get(position - 1));
        if (!isHasHeader && isHasFooter) {
            if (position == data.size()) return;
            convert(holder, data.get(position));
        }
        if (!isHasHeader && !isHasFooter) {
            convert(holder, data.get(position));
        }
    }

    /**
     * Fills one data row from its bean; header and footer positions never reach it.
     */
    protected abstract <T extends BaseBean> void convert(BaseViewHolder holder, T t);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Installed only if the layout manager is already set when the adapter is attached;
            // the header takes the full span count and every other position, the footer included,
            // takes one.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == ITEM_TYPE_HEADER

                            ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Makes layout position 0 full-width in a staggered grid when it is the header.
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams && isHasHeader && holder.getLayoutPosition() == 0) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The flag is never cleared, so later calls only replace the view.
        isHasHeader = true;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        isHasFooter = true;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // The footer sits at data.size() + 1 with a header and at data.size() without one; any
        // other position is a data row whose bean picks the layout.
        if (isHasHeader && position == 0) {
            return ITEM_TYPE_HEADER;
        } else if (isHasHeader && isHasFooter && position == data.size() + 1) {
            return ITEM_TYPE_FOOTER;
        } else if (!isHasHeader && isHasFooter && position == data.size()) {
            return ITEM_TYPE_FOOTER;
        } else if (isHasHeader) {
            if (data.get(position - 1).isDifference()) {
                return ITEM_TYPE_NORMAL_DIFFERENCE;
            }
            return ITEM_TYPE_NORMAL;
        } else if (!isHasHeader) {
            if (data.get(position).isDifference()) {
                return ITEM_TYPE_NORMAL_DIFFERENCE;
            }
            return ITEM_TYPE_NORMAL;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Adds one row each for header and footer; 3 beans with only a header give 4.
        int begin = data.size();
        if (isHasFooter) {
            begin++;
        }
        if (isHasHeader) {
            begin++;
        }
        return begin;
    }

    /**
     * 设置Item的点击事件
     */
    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public void setOnItemLongClickListner(OnItemLongClickListner onItemLongClickListner) {
        this.onItemLongClickListner = onItemLongClickListner;
    }

    public void setOnViewClickListner(OnViewClickListner onViewClickListner) {
        this.onViewClickListner = onViewClickListner;
    }

    public void setOnViewClickListner1(OnViewClickListner1 onViewClickListner1) {
        this.onViewClickListner1 = onViewClickListner1;
    }

}
