/*
 * Shows one first-level comment with a paged, sortable list of its replies, and lets the user
 * like, reply to, delete or report them. initView reads the comment and dynamic ids from the
 * launching intent, clears the singleton comment cache and requests the first comment. Only when
 * showCommentDetail finds both the dynamic status and the comment status at 0 does it bind the
 * header and request page 1 of replies. Every request goes through the presenter as a string map,
 * and its callbacks update the adapter, the like counters and the title, or close the screen with
 * result 168, 169 or 234. A global layout listener measures the keyboard and scrolls the tapped
 * reply above the comment dialog, working with a padding footer that exists while a reply dialog
 * is open; currentPage, loadedCount and totalCount are shared by the refresh, load-more and
 * failure paths.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.galdavo.jianxiexpression.ExpressionGridFragment;
import com.galdavo.jianxiexpression.ExpressionShowFragment;
import com.galdavo.jianxiexpression.widget.ExpressionEditText;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.FirstCommentBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.FollowRemarkNickEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.IdentityImageView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.CommentCacheManager;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.CommentInfoSecondListAdapter;
import com.dralerex.drasalor.android.moudle_community.bean.CommentSaveReportBean;
import com.dralerex.drasalor.android.moudle_community.bean.DeleteSecondCommentLikeBean;
import com.dralerex.drasalor.android.moudle_community.bean.SaveSecondCommentLikeBean;
import com.dralerex.drasalor.android.moudle_community.contract.CommentLikeContract;
import com.dralerex.drasalor.android.moudle_community.event.LikeEvent;
import com.dralerex.drasalor.android.moudle_community.fragment.CommentDialogFragment;
import com.dralerex.drasalor.android.moudle_community.fragment.CommentSortDialog;
import com.dralerex.drasalor.android.moudle_community.model.CommentApi;
import com.dralerex.drasalor.android.moudle_community.presenter.SecondCommentPresenterImpl;
import com.dralerex.drasalor.android.moudle_community.widget.DryCommentPopuWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

/**
 * Serves as the presenter's view and as the click listener, and takes the expression keyboard's
 * select and delete callbacks, forwarding both into the edit text of the current comment dialog.
 */
public class CommentInfoActivity extends BaseActivity<CommentLikeContract.SecondCommentView2, SecondCommentPresenterImpl>
        implements CommentLikeContract.SecondCommentView2, View.OnClickListener, ExpressionGridFragment.ExpressionDeleteClickListener, ExpressionGridFragment.ExpressionSelectedListener {
    private ImageView backButton;
    private TextView titleView;
    private ImageView atImage;
    private ImageView emojiImage;
    private SmartRefreshLayout refreshLayout;
    private View headerView;
    private IdentityImageView headImage;
    private LinearLayout headLayout;
    private TextView nickView;
    private TextView timeView;
    private TextView likeView;
    private ExpressionTextView contentView;
    private TextView orderTypeView;
    /**
     * 1-based number of the reply page last requested. Load-more pre-increments it; refresh, sort
     * changes and a saved reply reset it to 1; onFail steps it back when a load-more request
     * fails.
     */
    private int currentPage = 1;
    /**
     * Total reply count read from the page info of a non-empty page 1. It is shown in the title
     * and compared with loadedCount to decide whether load-more should end.
     */
    private int totalCount;
    /**
     * Number of rows the adapter holds after the last non-empty page was applied.
     */
    private int loadedCount;
    /**
     * Stays -1 when the launching intent carries no firstCommentId extra.
     */
    private int firstCommentId;
    /**
     * Sent as orderBy with every page request, holding either SORT_BY_HOT (0) or SORT_BY_TIME (1).
     */
    private int sortOrder = 0;
    private static final int SORT_BY_HOT = 0;
    private static final int SORT_BY_TIME = 1;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CommentInfoSecondListAdapter adapter;
    private CommentDialogFragment commentDialog;
    private ExpressionEditText expressionEditText;
    private RoundTextView bottomButton;
    private NormalSelectionDialog selectionDialog;
    private NormalSelectionDialog reportDialog;
    /**
     * Data index, without the header, of the reply row last tapped. The keyboard scroll,
     * updateItemHeight and the remark event all read it.
     */
    private int listPosition;
    private DryCommentPopuWindow popupWindow;
    private int currentUserId;
    /**
     * Local copy of the first comment's like count and like state (1 means liked). The like button
     * picks like or unlike from likedFlag, and each successful callback moves both by one instead
     * of reloading.
     */
    private int likeCount, likedFlag;
    private static final int PAGE_SIZE = 10;
    /**
     * Row and data index captured on the last item tap; reply, delete, report and status-driven
     * removal all act on them.
     */
    private DataListBean selectedItem;
    private int selectedPosition;
    private FirstCommentBean firstComment;
    private String dynamicId;
    /**
     * Created once in initView and reused each time the header avatar or nickname opens
     * PersonalActivity.
     */
    private Intent resultIntent;
    /**
     * Set true once the padding footer is removed. The layout listener only scrolls the list while
     * it is false.
     */
    private boolean footerHidden;
    /**
     * Pixel height of the tapped row, measured whenever the footer is toggled; 0 if that row is
     * not on screen.
     */
    private int itemHeight;
    // 底部弹出的键盘高度
    private int keyboardOffset;
    private String pendingText;
    /**
     * Adapter position and top pixel of the first visible child, recorded on every scroll state
     * change and restored after a remark-change reload.
     */
    private int savedPosition = 0, savedOffset = 0;
    private CommentSortDialog sortDialog;
    /**
     * Used to show the sort dialog through a posted message instead of directly from the click
     * callback.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    // 键盘弹出前可视区域的底部坐标
    int baselineBottom = Integer.MIN_VALUE;
    // 键盘显示前键盘以上的窗口高度
    private int visibleHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Current user id, sent as userId in every request and compared with reply authors to
        // choose between delete and report.
        currentUserId = UserSession.getInstance().loadUserId(mContext);
        Intent intent = getIntent();
        firstCommentId = intent.getIntExtra("firstCommentId", -1);
        dynamicId = intent.getStringExtra("dynamicId");
        resultIntent = new Intent();
        // Empties the singleton's comment list so this screen starts with nothing cached;
        // onDestroy clears it again.
        CommentCacheManager.getInstance().getComments().clear();

        // The request is sent before initTopViews and initRecyclerView create the views and
        // adapter that its callback fills.
        loadFirstComment();
        initTopViews();
        initRecyclerView();
    }

    @Override
    protected SecondCommentPresenterImpl createPresenter() {
        // Each activity instance gets its own presenter built over a new CommentApi.
        return new SecondCommentPresenterImpl(new CommentApi());
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent and pushes the toolbar down by the status bar height so
        // it is not drawn under it.
        ImmersionBar.with(mActivity)
                .titleBarMarginTop(R.id.comment_info_tool)
                .transparentStatusBar()
                .init();
    }

    /**
     * Pull-to-refresh and the remark event also reload through this method. Because
     * showCommentDetail requests page 1 after binding, one call refreshes both the header and the
     * reply list, but only when both statuses are still 0.
     */
    private void loadFirstComment() {
        // 请求首条评论详情
        Map<String, String> params = new HashMap<>();
        params.put("firstCommentId", String.valueOf(firstCommentId));//首条评论ID
        params.put("userId", String.valueOf(currentUserId));
        presenter.requestCommentBrief(params, mContext);
    }

    /**
     * The currentPage parameter shadows the field. For example, page 2 with size 10 sorted by time
     * sends currentPage "2", pageSize "10" and orderBy "1".
     */
    private void loadSecondComments(int currentPage, int pageSize) {
        // 分页加载二级评论
        Map<String, String> params = new HashMap<>();
        params.put("firstCommentId", String.valueOf(firstCommentId));//首条评论ID
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("orderBy", String.valueOf(sortOrder));
        params.put("userId", String.valueOf(currentUserId));//当前用户ID
        presenter.requestCommentReport(params, mContext);
    }

    /**
     * Shows a toast only when the report was saved; a false flag produces no feedback.
     */
    @Override
    public void showCommentReport(CommentSaveReportBean saveReportBean) {
        // 举报二级评论
        if (saveReportBean.isSaveFlag()) {
            ToastUtils.showShortToast(mContext, getString(R.string.report_comment_success));
        }
    }

    /**
     * position is the data index passed along with the like request. The header occupies the first
     * adapter positions, so with one header, data index 3 is refreshed at adapter position 4. The
     * row is updated locally instead of refetching the page.
     */
    @Override
    public void showSecondLikeSaved(SaveSecondCommentLikeBean secondCommentLikeBean, int position) {
        if (secondCommentLikeBean.isSaveFlag()) {
            DataListBean item = adapter.getItem(position);
            item.setIsLike(1);
            item.setLikeNumber(item.getLikeNumber() + 1);
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        }
    }

    /**
     * Mirrors the like callback: it clears isLike, subtracts one from the count and redraws the
     * row at the header-shifted position.
     */
    @Override
    public void showSecondLikeDeleted(DeleteSecondCommentLikeBean deleteSecondCommentLikeBean, int position) {
        // 取消二级评论点赞
        if (deleteSecondCommentLikeBean.isDeleteFlag()) {
            DataListBean item = adapter.getItem(position);
            item.setIsLike(0);
            item.setLikeNumber(item.getLikeNumber() - 1);
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        }
    }

    /**
     * Decides from two status codes whether the screen can stay open. Dynamic status 0 with
     * comment status 0 binds and loads; comment status 1, 2 or 3 ends with result 169 and the
     * dynamicId; dynamic status 1 or 2 ends with result 168. A null comment or any other status
     * value changes nothing.
     */
    @Override
    public void showCommentDetail(DataBean dataBean) {
        firstComment = dataBean.getFirstComments();
        if (firstComment != null) {
            int flag = firstComment.getDynamicStatus();
            if (flag == 0) {// 动态正常, 判断首条状态
                int firstCommentFlag = firstComment.getFirstCommentStatus();
                if (firstCommentFlag == 0) {
                    bindFirstComment(firstComment);
                    // After a pull refresh currentPage is already 1, so this reloads the first
                    // page.
                    loadSecondComments(currentPage, PAGE_SIZE);
                }

                if (firstCommentFlag == 1) {
                    ToastUtils.showShortToast(mContext, "该条动态已被删除");
                    Intent intent = new Intent();
                    intent.putExtra("dynamicId", dynamicId);
                    setResult(169, intent);
                    // Calls Activity.finish directly so the overridden finish does not replace
                    // result 169 with 234.
                    super.finish();
                } else if (firstCommentFlag == 2 || firstCommentFlag == 3) {
                    ToastUtils.showShortToast(mContext, "该条动态涉嫌违规");
                    Intent intent = new Intent();
                    intent.putExtra("dynamicId", dynamicId);
                    setResult(169, intent);
                    super.finish();
                }

            } else if (flag == 1) {
                ToastUtils.showShortToast(mContext, "该条评论已被删除");
                setResult(168);
                // Same bypass, keeping result 168.
                super.finish();
            } else if (flag == 2) {
                ToastUtils.showShortToast(mContext, "该条评论涉嫌违规");
                setResult(168);
                super.finish();
            }
        }
    }

    /**
     * On page 1 a non-empty list replaces all rows. An empty page 1 leaves the old rows and title
     * as they were but still ends the refresh animation. On later pages a non-empty list is
     * appended and an empty one ends load-more.
     */
    @Override
    public void showCommentList(DataBean dataBean) {
        List<DataListBean> dataList = dataBean.getDataList();
        if (currentPage == 1) {
            if (dataList != null && !dataList.isEmpty()) {
                adapter.setNewData(dataList);
                // 加载了的数量
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
                PageInfoBean pageInfoBean = dataBean.getPageInfo();
                // For example, with 23 replies and pages of 10, load-more keeps requesting until
                // loadedCount reaches 23 after page 3, and the title reads "23条回复".
                totalCount = pageInfoBean.getTotalSize();
                //是否是最后一页
                if (pageInfoBean.getTotalPage() == 1) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                // 设置标题
                titleView.setText(totalCount + "条回复");
            }
            //header刷新复位
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else {
            if (dataList != null && !dataList.isEmpty()) {
                adapter.addData(dataList);
                loadedCount = adapter.getData().size();
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    /**
     * Wires the back button, the title, the @ and emoji shortcuts and the pull-to-refresh header.
     */
    private void initTopViews() {
        backButton = findViewById(R.id.comment_info_back);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.comment_info_title);
        titleView.setText("回复");

        atImage = findViewById(R.id.iv_dynamic_at);
        emojiImage = findViewById(R.id.drynamic_info_dialog_emoji);
        // throttleFirst drops repeat taps within one second. The @ and emoji buttons build the
        // same reply-to-first-comment bundle and differ only in the boolean flag that tells the
        // dialog which panel was requested.
        RxView.clicks(atImage).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClickEvent(@NonNull Unit unit) {
                // Taps before the first comment has loaded are ignored, because the bundle needs
                // its author and id.
                if (firstComment == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                bundle.putString("hint", "回复  " + firstComment.getUserName());
                // A per-comment key; for first comment id 42 it becomes "comInfoComment42".
                bundle.putString("spType", "comInfoComment" + firstComment.getFirstCommentId());
                bundle.putString("dynamicId", String.valueOf(dynamicId));
                bundle.putString("firstCommentId", String.valueOf(firstCommentId));
                bundle.putString("replyUserId", String.valueOf(firstComment.getUserId()));
                bundle.putBoolean("key_is_click_at_to_here", true);


                showCommentDialog(bundle);
            }
        });
        RxView.clicks(emojiImage).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClickEvent(@NonNull Unit unit) {
                if (firstComment == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                bundle.putString("hint", "回复  " + firstComment.getUserName());
                bundle.putString("spType", "comInfoComment" + firstComment.getFirstCommentId());
                bundle.putString("dynamicId", String.valueOf(dynamicId));
                bundle.putString("firstCommentId", String.valueOf(firstCommentId));
                bundle.putString("replyUserId", String.valueOf(firstComment.getUserId()));
                bundle.putBoolean("key_is_click_emoj_to_here", true);


                showCommentDialog(bundle);
            }
        });
        refreshLayout = findViewById(R.id.comment_info_refresh);
        // The refresh layout only handles pull-down; paging is done by the adapter's load-more
        // module.
        refreshLayout.setEnableLoadMore(false);
        // The header moves at half the finger's travel, rebounds in 300 ms, can be dragged to
        // twice its height and triggers a refresh at its own height.
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderMaxDragRate(2f);
        refreshLayout.setHeaderTriggerRate(1f);
        View refreshHeader = findViewById(R.id.comment_info_refresh_header);
        refreshHeader.setBackgroundColor(getResources().getColor(R.color.color_F4F8F6));
        ImageView refreshIcon = refreshLayout.findViewById(R.id.smartRefrensh_iv);
        // Resets to page 1 before reloading so the page request made by showCommentDetail fetches
        // the first page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                loadFirstComment();
            }
        });


        // Spins the header icon while the header animates and stops it when the header is released
        // or finishes.
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int height, int maxDragHeight) {
                super.onHeaderStartAnimator(header, height, maxDragHeight);
                Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim_refrensh_header);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                refreshIcon.startAnimation(rotateAnimation);

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int height, int maxDragHeight) {
                super.onHeaderReleased(header, height, maxDragHeight);
                refreshIcon.clearAnimation();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                refreshIcon.clearAnimation();
            }
        });
    }

    /**
     * Handles the bottom bar (reply to the first comment), the header avatar and name (open the
     * author's PersonalActivity), the header like button and the back button.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.comment_info_bottom_tv) {
            // 评论首条
            if (firstComment == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("type", "0");
            bundle.putString("hint", "回复  " + firstComment.getUserName());
            bundle.putString("spType", "comInfoComment" + firstComment.getFirstCommentId());
            bundle.putString("dynamicId", String.valueOf(dynamicId));
            bundle.putString("firstCommentId", String.valueOf(firstCommentId));
            bundle.putString("replyUserId", String.valueOf(firstComment.getUserId()));
            showCommentDialog(bundle);
        } else if (vid == R.id.comment_info_head || vid == R.id.comment_info_head_ll) {
            //跳转到个人主页
            if (firstComment == null) {
                return;
            }
            resultIntent.setClass(mContext, PersonalActivity.class);
            resultIntent.putExtra("targetUserId", firstComment.getUserId());
            startActivity(resultIntent);
        } else if (vid == R.id.comment_info_like) {
            //点赞首条评论
            if (likedFlag == 1) {// 取消点赞
                cancelLikeFirstComment();
            } else {
                likeFirstComment();
            }

        } else if (vid == R.id.comment_info_back) {
            // Goes through the overridden finish, so the result is 234.
            finish();
        }
    }

    /**
     * Builds the reply list, its header view and its row listeners, and registers the keyboard
     * layout listener.
     */
    private void initRecyclerView() {
        recyclerView = findViewById(R.id.comment_info_rv);
        //获取键盘弹出前的底部坐标
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        bottomButton = findViewById(R.id.comment_info_bottom_tv);
        bottomButton.setOnClickListener(this);
        adapter = new CommentInfoSecondListAdapter(R.layout.item_second_comment_layout, new ArrayList<>());
        layoutManager = new CustomLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        //占位图
        adapter.setHeaderWithEmptyEnable(true);
        recyclerView.setAdapter(adapter);
        // Records which adapter position sits at the top and how far its top edge is offset, so
        // the view can be restored after a reload.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                View topView = layoutManager.getChildAt(0);  //获取可视的第一个view
                savedOffset = topView.getTop();  //获取与该view的顶部的偏移量
                savedPosition = layoutManager.getPosition(topView);  //得到该View的数组位置
            }
        });

        // Inflated without a parent; the adapter hosts it as a header, which shifts every data
        // index by getHeaderLayoutCount.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.item_header_comment_info, null);
        headImage = headerView.findViewById(R.id.comment_info_head);
        headImage.setOnClickListener(this);
        nickView = headerView.findViewById(R.id.comment_info_nick);
        headLayout = headerView.findViewById(R.id.comment_info_head_ll);
        headLayout.setOnClickListener(this);
        timeView = headerView.findViewById(R.id.comment_info_time);
        likeView = headerView.findViewById(R.id.comment_info_like);
        likeView.setOnClickListener(this);
        contentView = headerView.findViewById(R.id.comment_info_content);
        orderTypeView = headerView.findViewById(R.id.tv_order_type);
        RxView.clicks(orderTypeView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClickEvent(@NonNull Unit unit) {
                // Any message makes ActivityHandler open the sort dialog, provided the activity is
                // still referenced.
                handler.sendEmptyMessage(0);
            }
        });
        adapter.addHeaderView(headerView);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadedCount >= totalCount) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            loadSecondComments(++currentPage, PAGE_SIZE);
                        }
                    }
                }, 500);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                listPosition = position;
                List<DataListBean> data = adapter.getData();
                selectedItem = data.get(listPosition);
                // 记录当前Position
                selectedPosition = position;
                // Tapping the reply's body opens the more menu, passing type 1 for a possible
                // report.
                if (view.getId() == R.id.second_comment_parent || view.getId() == R.id.second_comment_context) {//二级评论父评论
                    showMoreMenu(selectedItem.getCommentsSecondId(), 1, selectedItem.getUserId());

                } else if (view.getId() == R.id.tv_nick || view.getId() == R.id.iv_head) {
                    Intent intent = new Intent(CommentInfoActivity.this.mContext, PersonalActivity.class);
                    intent.putExtra("targetUserId", selectedItem.getUserId());
                    mContext.startActivity(intent);
                } else if (view.getId() == R.id.tv_like) {
                    //点赞
                    Map<String, String> params = new HashMap<>(2);
                    params.put("userId", String.valueOf(currentUserId));
                    params.put("commentsSecondId", String.valueOf(selectedItem.getCommentsSecondId()));//二级评论ID
                    //二级评论点赞
                    if (selectedItem.getIsLike() == 0) {
                        presenter.requestCommentLike(params, position);
                    } else {
                        presenter.requestSecondLike(params, position);
                    }
                } else if (view.getId() == R.id.tv_reply) {
                    showReplyDialog();
                }
            }
        });
    }

    /**
     * 二级评论-更多菜单
     */
    private void showMoreMenu(int commentId, int type, int userId) {
        ArrayList<String> btnTexts = new ArrayList<>();
        btnTexts.add("回复");
        if (userId == currentUserId) {// 添加删除
            btnTexts.add("删除");
        } else {//添加举报
            btnTexts.add("举报");
        }

        selectionDialog = new NormalSelectionDialog.Builder(this)
                .setTitleVisible(false).setItemHeight(50).setItemWidth(0.9f).setItemTextColor(R.color.color_333333).setItemTextSize(16)
                .setCancelText(getString(R.string.cancel)).setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button btn, int position) {
                        if (position == 0) {// 回复
                            showReplyDialog();
                            selectionDialog.dismiss();
                        } else if (position == 1) {
                            // Both actions sit at index 1, so the button text decides which one to
                            // run.
                            if (TextUtils.equals(btn.getText(), "删除")) {// 删除
                                deleteSecondComment(selectedItem.getCommentsSecondId());
                            } else if (TextUtils.equals(btn.getText(), "举报")) {// 举报
                                // The report carries the current user's id as userId, not the
                                // comment author's id.
                                showReportDialog(commentId, type, currentUserId);
                            }
                            selectionDialog.dismiss();
                        }
                    }
                }).setTouchOutside(true).create();
        selectionDialog.setItems(btnTexts);
        selectionDialog.show();
    }

    /**
     * Adds the padding footer before opening the dialog so even the last row can be scrolled above
     * the keyboard. A visible earlier dialog is dismissed first, and dismissing the new one
     * removes the footer again.
     */
    private void showReplyDialog() {
        footerHidden = false;
        setFooterVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        bundle.putString("hint", "回复  " + selectedItem.getUserName());
        bundle.putString("spType", "comInfoReply" + selectedItem.getCommentsSecondId());
        bundle.putString("dynamicId", String.valueOf(dynamicId));
        bundle.putString("firstCommentId", String.valueOf(firstCommentId));
        // The tapped reply's id becomes the parent, so the new reply is attached under it.
        bundle.putString("parentId", selectedItem.getCommentsSecondId() + "");
        bundle.putString("replyUserId", String.valueOf(selectedItem.getUserId()));

        // 先取消先前的弹窗
        if (commentDialog != null && commentDialog.isVisible()) {
            commentDialog.dismiss();
        }
        commentDialog = CommentDialogFragment.newInstance(bundle);
        commentDialog.show(getSupportFragmentManager(), "comment");
        commentDialog.setOnSaveResultListener(new CommentDialogFragment.OnSaveResultListener() {
            @Override
            public void onCommentSaved(DataBean dataBean) {

            }

            @Override
            public void onSuccess(DataBean dataBean) {
                // A save result goes through showCommentBrief, which reloads page 1 on success or
                // handles the status code on failure.
                showCommentBrief(dataBean);
            }

            @Override
            public void onError(Throwable e) {
                onFail(e);
            }
        });
        commentDialog.setOnDismissListener2(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFooterVisibility(View.GONE);
            }
        });
    }

    /**
     * 删除二级评论
     */
    private void deleteSecondComment(int commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("commentsId", String.valueOf(commentId));
        params.put("userId", String.valueOf(currentUserId));
        presenter.requestCommentList(params, mContext);
    }

    /**
     * 二级评论-举报
     */
    private void showReportDialog(int commentId, int type, int userId) {
        ArrayList<String> reasons = new ArrayList<>();
        reasons.add("色情或违法信息");
        reasons.add("骚扰谩骂");
        reasons.add("广告、推销");
        reasons.add("其他");
        reportDialog = new NormalSelectionDialog.Builder(this)
                .setTitleVisible(false).setItemHeight(50).setItemWidth(0.9f).setItemTextColor(R.color.color_333333).setItemTextSize(16)
                .setCancelText(getString(R.string.cancel)).setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button btn, int position) {
                        if (position == 4) {// 取消
                            reportDialog.dismiss();
                        } else {
                            reportComment(commentId, reasons.get(position), type, userId);
                            reportDialog.dismiss();
                        }
                    }
                }).setTouchOutside(true).create();
        reportDialog.setItems(reasons);
        reportDialog.show();
    }

    /**
     * type is 1 when called from the reply menu, and userId is the reporting user.
     */
    private void reportComment(int commentId, String reason, int type, int userId) {
        Map<String, String> params = new HashMap<>();
        params.put("commentsId", String.valueOf(commentId));//二级评论ID
        params.put("content", reason);
        params.put("type", String.valueOf(type));
        params.put("userId", String.valueOf(userId));//当前用户ID

        presenter.requestCommentDelete(params);
    }

    /**
     * Unlike showReplyDialog, this neither adds the padding footer nor dismisses an earlier
     * dialog, but its dismiss listener still removes all footers.
     */
    private void showCommentDialog(Bundle bundle) {
        commentDialog = CommentDialogFragment.newInstance(bundle);
        commentDialog.show(getSupportFragmentManager(), "comment");
        commentDialog.setOnSaveResultListener(new CommentDialogFragment.OnSaveResultListener() {
            @Override
            public void onCommentSaved(DataBean dataBean) {

            }

            @Override
            public void onSuccess(DataBean dataBean) {
                showCommentBrief(dataBean);
            }

            @Override
            public void onError(Throwable e) {
                onFail(e);
            }
        });
        commentDialog.setOnDismissListener2(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFooterVisibility(View.GONE);
            }
        });
    }

    /**
     * The unlike result is handled by showCommentStatus, which clears likedFlag on success.
     */
    private void cancelLikeFirstComment() {
        // 取消点赞首条评论
        Map<String, String> params = new HashMap<>();
        params.put("commentsFirstId", String.valueOf(firstCommentId));//首条评论ID
        params.put("userId", String.valueOf(currentUserId));

        presenter.requestCommentOverview(params, mContext);
    }

    /**
     * The like result is handled by showCommentOverview, which sets likedFlag on success.
     */
    private void likeFirstComment() {
        // 点赞首条评论
        Map<String, String> params = new HashMap<>();
        params.put("commentsFirstId", String.valueOf(firstCommentId));//首条评论ID
        params.put("userId", String.valueOf(currentUserId));

        presenter.requestCommentDetail(params, mContext);
    }

    /**
     * Fills the header from the loaded comment and copies its like count and state into the local
     * fields.
     */
    private void bindFirstComment(FirstCommentBean commentBean) {
        nickView.setText(commentBean.getUserName());
        String commentContent = commentBean.getCommentContent();
        String atNames = commentBean.getUserIds();
        // Text with no @ user ids is set as plain text; otherwise CommunityUtils renders the
        // mentions from the id list.
        if (TextUtils.isEmpty(atNames)) {
            contentView.setText(commentBean.getCommentContent());
        } else {
            CommunityUtils.bindMentionText(mContext, contentView, atNames, commentContent);
        }
        likeCount = commentBean.getLikeNum();
        likedFlag = commentBean.getIsLike();
        updateLikeView();
        GlideImageLoader.loadAvatarByGender(mContext, commentBean.getHeadImg(), commentBean.getGender(), headImage.getBigImageView());
        // userType 1 shows the VIP badge and a 2dp red border. Every other type hides the badge
        // and sets the border width to 0, undoing an earlier bind.
        if (commentBean.getUserType() == 1) {//会员
            headImage.getSmallImageView().setVisibility(View.VISIBLE);
            GlideImageLoader.loadResNoCache(R.drawable.details_headshot_vip, headImage.getSmallImageView());
            headImage.setBorderColor(R.color.color_D12C25);
            headImage.setBorderWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_2));
        } else {
            headImage.setBorderWidth(0);
            headImage.getSmallImageView().setVisibility(View.GONE);
        }
        //发布时间
        timeView.setText(commentBean.getPushDate());
    }

    /**
     * Redraws the count and icon from likeCount and likedFlag. setBounds is needed because
     * setCompoundDrawables draws using the drawable's own bounds.
     */
    private void updateLikeView() {
        likeView.setText(CommunityUtils.formatLikeNum(likeCount));
        if (likedFlag == 1) {// 被点赞
            // 修改样式
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.details_btn_like_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeView.setCompoundDrawables(drawable, null, null, null);// 设置左图标
        } else {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.discovery_btn_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeView.setCompoundDrawables(drawable, null, null, null);// 设置左图标
        }
    }

    /**
     * On success it sets liked, adds one and posts a LikeEvent with the id, the state and the new
     * count for other subscribers. On failure it shows the mapped message, then ends with 169 and
     * the dynamicId for codes 0 to 2, or 168 for any other code.
     */
    @Override
    public void showCommentOverview(DataBean dataBean) {
        // 点赞首条评论返回信息
        if (dataBean.isSaveFlag()) {
            likedFlag = 1;
            likeCount = likeCount + 1;
            BusManager.getBus().post(new LikeEvent(firstCommentId, likedFlag, likeCount));
            updateLikeView();
        } else {
            int code = dataBean.getRetCode();

            ToastUtils.showShortToast(mContext, CommunityUtils.getDynamicActionErrorMessage(dataBean.getRetCode()));
            if (code == 0 || code == 1 || code == 2) {
                Intent intent = new Intent();
                intent.putExtra("dynamicId", dynamicId);
                setResult(169, intent);
                super.finish();
            } else {
                setResult(168);
                super.finish();
            }
        }
    }

    /**
     * Mirror of the like callback: success clears the flag and subtracts one, and failure closes
     * the screen with the same code mapping.
     */
    @Override
    public void showCommentStatus(DataBean dataBean) {
        // 取消点赞首条评论返回信息
        if (dataBean.isDeleteFlag()) {
            likedFlag = 0;
            likeCount = likeCount - 1;
            BusManager.getBus().post(new LikeEvent(firstCommentId, likedFlag, likeCount));
            updateLikeView();
        } else {
            int code = dataBean.getRetCode();

            ToastUtils.showShortToast(mContext, CommunityUtils.getDynamicActionErrorMessage(dataBean.getRetCode()));
            if (code == 0 || code == 1 || code == 2) {
                Intent intent = new Intent();
                intent.putExtra("dynamicId", dynamicId);
                setResult(169, intent);
                super.finish();
            } else {
                setResult(168);
                super.finish();
            }
        }
    }

    /**
     * A saved reply resets to page 1 and reloads so the new reply appears in the chosen sort
     * order. A failure shows the mapped message and lets handleResultCode decide.
     */
    @Override
    public void showCommentBrief(DataBean dataBean) {
        if (dataBean.isSaveFlag()) {
            // 重新拉评论列表
            currentPage = 1;
            loadSecondComments(currentPage, PAGE_SIZE);
        } else {
            int code = dataBean.getRetCode();
            ToastUtils.showShortToast(mContext, CommunityUtils.getDynamicOrCommentErrorMessage(dataBean.getRetCode()));
            handleResultCode(code);
        }
    }

    /**
     * Removes the selected row from the data list. Index 0 triggers a full refresh. Other indexes
     * notify the removal at the header-shifted position and rebind the rows after it: with one
     * header and five rows, deleting index 2 notifies position 3 and then rebinds 2 rows from
     * position 3.
     */
    @Override
    public void showCommentReplies(DataBean dataBean) {//二级评论删除返回结果
        if (dataBean.isDeleteFlag()) {
            adapter.getData().remove(selectedPosition);
            if (selectedPosition == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRemoved(selectedPosition + adapter.getHeaderLayoutCount());
                // 当前位置有下个item
                if (selectedPosition != (adapter.getItemCount() - 1)) {
                    adapter.notifyItemRangeChanged(selectedPosition + adapter.getHeaderLayoutCount(), adapter.getData().size() - selectedPosition);
                }
            }
        }
    }

    /**
     * Gives the dialog the label's screen position and height so it can place itself next to the
     * label. Either choice sets the order and label, resets to page 1 and reloads, even when the
     * order did not change.
     */
    private void showSortDialog() {
        int[] location = new int[2];
        orderTypeView.getLocationOnScreen(location);
        sortDialog = CommentSortDialog.newInstance(sortOrder, location, orderTypeView.getHeight());
        sortDialog.setOnOrderSelectListener(new CommentSortDialog.OnOrderSelectListener() {
            @Override
            public void onHotSelected(int sort) {
                sortOrder = SORT_BY_HOT;
                orderTypeView.setText(getString(R.string.order_by_hot));
                // 重新排序
                currentPage = 1;
                loadSecondComments(currentPage, PAGE_SIZE);
            }

            @Override
            public void onTimeSelected(int sort) {
                sortOrder = SORT_BY_TIME;
                orderTypeView.setText(getString(R.string.order_by_time));
                // 重新排序
                currentPage = 1;
                loadSecondComments(currentPage, PAGE_SIZE);
            }
        });
        sortDialog.show(getSupportFragmentManager(), "CommentInfoAcgtivigt");
    }

    /**
     * 处理删除/屏蔽返回的状态码
     *
     * @param code 响应码
     */
    private void handleResultCode(int code) {
        if (code == 0 || code == 1 || code == 2) {//一级评论状态异常
            Intent intent = new Intent();
            intent.putExtra("dynamicId", dynamicId);
            setResult(169, intent);
            super.finish();
        } else if (code == 6 || code == 7 || code == 8) {//动态状态异常
            setResult(168);
            super.finish();
        } else if (code == 3 || code == 4 || code == 5) {//二级评论状态异常
            adapter.getData().remove(selectedPosition);
            if (selectedPosition == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRemoved(selectedPosition + adapter.getHeaderLayoutCount());
                // 当前位置有下个item
                if (selectedPosition != (adapter.getItemCount() - 1)) {
                    adapter.notifyItemRangeChanged(selectedPosition + adapter.getHeaderLayoutCount(), adapter.getData().size() - selectedPosition);
                }
            }
        }
    }

    @Override
    public void onExpressionSelected(String emoji) {
        expressionEditText = commentDialog.getEditText();
        ExpressionShowFragment.input(expressionEditText, emoji);
    }

    /**
     * 表情键盘删除事件回调
     */
    @Override
    public void expressionDeleteClick(View v) {
        expressionEditText = commentDialog.getEditText();
        ExpressionShowFragment.delete(expressionEditText);
    }

    /**
     * 发表首条评论
     *
     * @param content  评论内容
     * @param type     评论类型
     * @param replyUId 被评论的用户id
     */
    private void sendFirstComment(String content, String type, int replyUId) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId", String.valueOf(currentUserId));
        params.put("content", content);
        params.put("commentsFirstId", String.valueOf(firstCommentId));
        params.put("type", type);
        params.put("replyUserId", String.valueOf(replyUId));
        presenter.requestCommentReplies(params, mContext);
    }

    /**
     * 发表二级评论
     *
     * @param content  评论内容
     * @param type     评论类型
     * @param parentId 父评论id
     * @param replyUId 被评论的用户id
     */
    private void sendSecondComment(String content, String type, int parentId, int replyUId) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId", String.valueOf(currentUserId));
        params.put("content", content);
        params.put("commentsFirstId", String.valueOf(firstCommentId));
        params.put("type", type);
        params.put("parentId", String.valueOf(parentId));
        params.put("replyUserId", String.valueOf(replyUId));
        presenter.requestCommentReplies(params, mContext);
    }

    /**
     * Every ordinary exit, including back, returns 234 with firstCommentId as a string. The
     * status-driven exits call super.finish to keep 168 or 169.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        // 返回firstCommentId
        intent.putExtra("firstCommentId", String.valueOf(firstCommentId));
        setResult(234, intent);
        super.finish();
    }

    /**
     * Before API 16 only the older removeGlobalOnLayoutListener name exists. The shared comment
     * cache is emptied again on the way out.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        CommentCacheManager.getInstance().getComments().clear();
    }

    /**
     * Server code 1009 routes to ErrorAlertActivity with a fixed phone-binding message, and 1005
     * or 1008 routes there with the server's message. Every other error goes to the base handling.
     */
    @Override
    public void onFail(Throwable e) {
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            int code = serverException.getCode();
            if (code == 1009) {//未绑定手机号
                ARouter.getInstance()
                        .build("/main/ErrorAlertActivity")
                        .withString("msg", "绑定手机号后才能发表评论")
                        .withInt("code", 1009)
                        .withTransition(0, 0)
                        .navigation();
            } else if (code == 1005 || code == 1008) {
                ARouter.getInstance()
                        .build("/main/ErrorAlertActivity")
                        .withString("msg", serverException.getMsg())
                        .withInt("code", code)
                        .withTransition(0, 0)
                        .navigation();
            } else {
                super.onFail(e);
            }
        } else {
            super.onFail(e);
        }
        // If a load-more for page 3 fails, currentPage drops back to 2, so the next onLoadMore
        // asks for page 3 again. The module is then marked failed so it offers a retry.
        if (currentPage > 1 && adapter != null && adapter.getLoadMoreModule().isLoading()) {
            currentPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        //header刷新复位
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Measures the tapped row first. VISIBLE appends a blank footer as tall as the row plus half
     * the screen: a 200px row on a 2000px screen gives 1200px. GONE removes all footers. Any other
     * value only measures.
     */
    public void setFooterVisibility(int visibility) {
        updateItemHeight();
        if (View.VISIBLE == visibility) {
            footerHidden = false;
            View view = new View(mContext);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight + ScreenUtils.getScreenHeight(mContext) / 2));
            adapter.addFooterView(view);
        } else if (View.GONE == visibility) {
            footerHidden = true;
            adapter.removeAllFooterView();
        }
    }

    /**
     * Converts the data index into a child index of the visible window. With listPosition 4, one
     * header and first visible position 3, it reads child 2; a row outside the window yields null
     * and a height of 0.
     */
    private void updateItemHeight() {
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        // 换算成相对第一个可见条目的子视图下标
        View view = layoutManager.getChildAt(listPosition + adapter.getHeaderLayoutCount() - firstPos);
        if (view != null) {
            itemHeight = view.getHeight();
        } else {
            itemHeight = 0;
        }
    }

    /**
     * The first call records the bottom of the visible frame with no keyboard. Later calls treat
     * the drop in that bottom as the keyboard height, which is 0 when it is hidden.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            recyclerView.getWindowVisibleDisplayFrame(r);
            int bottom = r.bottom;
            int rootHeight = recyclerView.getRootView().getHeight();
            //list偏移量
            int listviewOffset;
            if (baselineBottom == Integer.MIN_VALUE) {
                baselineBottom = bottom;
                //去掉statusbarHeight的高度
                int offset = ScreenUtils.getStatusBarHeight(mActivity);
                visibleHeight = r.height() - offset;
            } else {
                int statusBarHeight = getStatusBarHeight();
                if (r.top != 0) {
                    r.top = 0;
                }
                int heightDiff = baselineBottom - bottom;
                // The keyboard has closed while the dialog is open and neither the emoji panel nor
                // @ is in use, so the dialog is dismissed with it.
                if (heightDiff == 0 && commentDialog != null && commentDialog.isVisible() && !commentDialog.isEmojiShowing() && !commentDialog.isAtClicked()) {
                    commentDialog.dismiss();
                }
                // Repeated layout passes with an unchanged keyboard height return here, so the
                // list is scrolled only once per change.
                if (heightDiff == keyboardOffset) {
                    return;
                }
                keyboardOffset = heightDiff;
                listviewOffset = calcListOffset();
                //键盘弹出fragment的高度
                if (commentDialog != null && commentDialog.isVisible()) {
                    // Raises the target by the dialog's input bar so the row sits above the bar,
                    // not just above the keyboard.
                    listviewOffset -= commentDialog.getEditLayoutHeight();
                }
                if (layoutManager != null && !footerHidden) {
                    //点击立即滚动位置
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(listPosition + adapter.getHeaderLayoutCount(), listviewOffset);
                }
            }
        }
    };

    /**
     * 偏移量至头部显示友好
     *
     * @return int 偏移量，正向上
     */
    private int calcListOffset() {
        //可视区域高度
        int listviewVisibleHeight = visibleHeight;
        int listviewOffset = listviewVisibleHeight - itemHeight - keyboardOffset;
        LogUtils.d("listviewOffset =" + listviewOffset);
        return listviewOffset;
    }

    /**
     * Only the row at listPosition is checked. If its author matches the event's user id, it
     * reloads from page 1 and restores the recorded scroll position. Any exception, such as an
     * out-of-range index on an empty list, is printed and ignored.
     */
    @Subscribe
    public void onFollowRemarkChanged(FollowRemarkNickEvent event) {
        try {
            String userId = event.getUserId();
            List<DataListBean> data = adapter.getData();
            if (data != null && data.get(listPosition) != null) {
                DataListBean bean = data.get(listPosition);
                if (TextUtils.equals(String.valueOf(bean.getUserId()), userId)) {
                    currentPage = 1;
                    loadFirstComment();
                    layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep the activity
     * reachable. Every message, whatever its what value, opens the sort dialog if the activity is
     * still alive.
     */
    static class ActivityHandler extends Handler {
        WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            CommentInfoActivity activity = (CommentInfoActivity) activityRef.get();
            if (activity != null) {
                activity.showSortDialog();
            }
        }
    }
}
