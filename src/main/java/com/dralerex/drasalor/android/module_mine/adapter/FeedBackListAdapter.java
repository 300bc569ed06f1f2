/*
 * Shows feedback entries as a two-level node list: AdviseNode parents, each possibly followed by
 * ReplyNode children. getItemType maps each node's class to a view type, and one provider per type
 * inflates and binds its rows. A parent whose isReply() is false shows a hook icon and expands or
 * collapses on tap. An expanded parent has swiping turned off and is closed. Reply rows show a
 * prompt and a divider only when their item id is 0.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.entity.AdviseNode;
import com.dralerex.drasalor.android.module_mine.entity.ReplyNode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

// 回复盒子逻辑
public class FeedBackListAdapter extends BaseNodeAdapter implements LoadMoreModule {

    /**
     * These values must match the getItemViewType() of the two providers, since getItemType()
     * returns them to pick a provider.
     */
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_REPLY = 1;

    /**
     * A single field shared by all parent rows; each parent bind overwrites it, so it holds the
     * image of the row bound last.
     */
    private ImageView hookImage;

    public FeedBackListAdapter(ArrayList<BaseNode> datas) {
        super(datas);
        // Both providers are registered as full-span so each row takes the whole width in a grid
        // layout.
        addFullSpanNodeProvider(new ParentNodeProvider());
        addFullSpanNodeProvider(new ReplyNodeProvider());

        // Delete taps and long presses on a feedback row reach the caller through the adapter's
        // child click listeners.
        addChildClickViewIds(R.id.item_feedback_delete_tv);
        addChildLongClickViewIds(R.id.item_feedback_list_layout);

    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> datas, int position) {
        BaseNode node = datas.get(position);
        if (node instanceof AdviseNode) {
            return TYPE_PARENT;
        } else if (node instanceof ReplyNode) {
            return TYPE_REPLY;
        }
        // Any node that is neither an AdviseNode nor a ReplyNode gets -1, for which no provider is
        // registered.
        return -1;
    }

    private class ParentNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return TYPE_PARENT;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_feedback_parent_layout;
        }

        @Override
        public void convert(@NotNull final BaseViewHolder helper, BaseNode item) {
            final AdviseNode node = (AdviseNode) item;
            helper.setText(R.id.feedback_parent_content_tv, node.getAdvise());
            SwipeItemLayout layout = (SwipeItemLayout) helper.itemView.findViewById(R.id.item_feedback_list_layout);

            hookImage = helper.getView(R.id.is_feedback_img);

            // Turning off swipe and closing the layout keeps an expanded parent from sitting in
            // its swiped-open delete state above its replies.
            if (node.isExpanded()) {
                layout.setSwipeEnable(false);
                layout.close();
            } else {
                layout.setSwipeEnable(true);
            }
            if (!node.isReply()) {
                helper.setVisible(R.id.is_feedback_img, true);
                GlideImageLoader.loadResNoCache(R.drawable.me_feedback_icon_hook, hookImage);

                // The position is read at tap time, not bind time, so it stays correct after
                // earlier expansions insert or remove rows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = helper.getAdapterPosition();
                        if (node.isExpanded()) {
                            FeedBackListAdapter.this.collapse(position);
                        } else {
                            FeedBackListAdapter.this.expand(position);
                        }
                    }
                });
            } else {
                // The listener is cleared so a recycled row that was tappable before does not keep
                // toggling once it is bound to this parent.
                hookImage.setVisibility(View.INVISIBLE);
                helper.itemView.setOnClickListener(null);
            }
        }
    }

    private class ReplyNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return TYPE_REPLY;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_feedback_reply_layout;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
            ReplyNode reply = (ReplyNode) item;
            // 设置数据
            helper.setText(R.id.feedback_reply_content_tv, reply.getReplyText());
            RoundTextView prompt = helper.itemView.findViewById(R.id.feedback_item_prompt_rtv);
            View line = helper.itemView.findViewById(R.id.feedback_item_prompt_line);
            // Only a reply whose item id is 0 shows the prompt and its divider; both are set on
            // every bind because rows are recycled.
            if (reply.getItemId() == 0) {
                prompt.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                prompt.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        }
    }
}
