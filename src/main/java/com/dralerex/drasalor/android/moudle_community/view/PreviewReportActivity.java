/*
 * Shows a read-only preview of a long-form report and lets the user either leave or hand the draft
 * off for publishing. initView copies the title, cover path, styled items and other fields out of
 * the launching Intent, then initViews shows the title and renders the styled items into the
 * rich-text view. Tapping done posts a ReleaseReportEvent, repacks the fields into a fresh Intent
 * for ReleaseLongTextManager and closes the screen. Separately, when onDynamicListLoaded receives
 * uploaded image URLs, they replace local image paths in order, and the resulting HTML is
 * submitted through the presenter; onDynamicIdsLoaded then reports result 172 and closes.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galdavo.jianxiexpression.widget.EditorTextView;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.EditorTextStyleBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.ReleaseReportEvent;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.contract.DynamicListContract;
import com.dralerex.drasalor.android.moudle_community.model.MediaRepository;
import com.dralerex.drasalor.android.moudle_community.presenter.UploadPresenter;
import com.dralerex.drasalor.android.moudle_community.publish.ReleaseLongTextManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreviewReportActivity extends BaseActivity<DynamicListContract.DynamicListView, UploadPresenter>
        implements DynamicListContract.DynamicListView, View.OnClickListener {

    public static final int REQUEST_CODE = 136;
    private String title;
    private String coverImagePath;
    /**
     * Items rendered in the preview and later turned into HTML; editList, by contrast, is only
     * forwarded unchanged when done is tapped.
     */
    private ArrayList<? extends EditorTextStyleBean> content;
    private EditorTextView richTextView;
    private ArrayList<? extends EditorTextStyleBean> editList;
    private String location;
    private String topicIds;
    private String userIds;
    private ArrayList<String> contentImagePaths;
    private long timestamp;
    private String userId;

    @Override
    protected UploadPresenter createPresenter() {
        return new UploadPresenter(new MediaRepository());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_report;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //初始化数据
        Intent intent = getIntent();
        this.title = intent.getStringExtra("title");
        this.coverImagePath = intent.getStringExtra("coverImagePath");
        // The "content" extra must be present, because fillEditor iterates it right away in
        // initViews.
        this.content = intent.getParcelableArrayListExtra("content");
        this.editList = intent.getParcelableArrayListExtra("editList");
        this.contentImagePaths = intent.getStringArrayListExtra("contentImagePaths");
        this.location  = intent.getStringExtra("location");
        this.topicIds = intent.getStringExtra("topicIds");
        this.userIds = intent.getStringExtra("userIds");
        this.userId = intent.getStringExtra("userId");
        initViews();
    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.preview_report_title_tv);
        richTextView = (EditorTextView) findViewById(R.id.preview_report_rich_text);
        TextView done = (TextView) findViewById(R.id.preview_report_done);
        TextView finish = (TextView) findViewById(R.id.preview_report_finish);
        done.setOnClickListener(this);
        finish.setOnClickListener(this);

        tvTitle.setText(title);
        //把内容填入富文本编辑器.
        fillEditor(content);
    }

    /**
     * Text items are appended as they are and image items become img tags; an item with text is
     * never treated as an image, and one with neither is skipped. For example, items ["<p>Hi</p>",
     * image "a.jpg"] give <p>Hi</p><img src="a.jpg"/>.
     */
    private String buildContentHtml(ArrayList<? extends EditorTextStyleBean> content) {
        StringBuffer stringBuffer = new StringBuffer();
        for (EditorTextStyleBean item : content) {
            if (item.getContent() != null) {
                stringBuffer.append(item.getContent());
            } else if (item.getImgPath() != null) {
                stringBuffer.append("<img src=");
                stringBuffer.append("\"" + item.getImgPath() + "\"");
                stringBuffer.append("/>");
            }
        }
        return stringBuffer.toString();
    }

    private String wrapHtml(String content) {
        return "<html><head><style>img{max-width: 100%; width:auto; height: auto;}</style></head><body>"
                + content + "</body></html>";
    }

    /**
     * Each item is inserted at getLastIndex, which keeps the items in list order; an item counts
     * as text or image by the same rule as buildContentHtml.
     */
    private void fillEditor(ArrayList<? extends EditorTextStyleBean> editors) {
        for (EditorTextStyleBean bean : editors) {
            if (bean.getContent() != null) { // 当前字符串
                richTextView.addStyledText(richTextView.getLastIndex(), bean);
            } else if (bean.getImgPath() != null) { // 图片
                richTextView.addImage(richTextView.getLastIndex(), bean.getImgPath());
            }
        }
    }

    private void submitReport(String content, String coverImage) {
        Map<String, String> baseParam = new HashMap<>();
        baseParam.put("content", content);
        baseParam.put("coverImg", coverImage);
        baseParam.put("title", title);
        // The user id is read from the session, not from the userId extra.
        baseParam.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
        presenter.requestDynamicList(baseParam, mContext);
    }

    /**
     * 已上传 图片
     */
    @Override
    public void onDynamicListLoaded(DataBean imageUrls) {
        // The returned URL list is consumed from the front and shrinks as it is used. If a cover
        // path was set, the first URL becomes the cover; the rest go in order to the image items.
        // For example, with a cover and URLs [c, u1, u2] over items [text, image, image], the
        // cover is c and the images become u1, u2. With fewer URLs than images, the later images
        // keep their local paths; with no URLs, the cover stays "".
        List<String> urls = imageUrls.getImgUrl();
        String coverImagUrl = "";
        if (!urls.isEmpty()) {
            if (!TextUtils.isEmpty(coverImagePath)) {
                coverImagUrl = urls.get(0);
                urls.remove(0);
            }
            // The bean paths are rewritten in place, so content itself now holds the uploaded URLs
            // that buildContentHtml reads.
            for (EditorTextStyleBean bean : content) {
                if (!urls.isEmpty() && !TextUtils.isEmpty(bean.getImgPath())) {
                    bean.setImgPath(urls.get(0));
                    urls.remove(0);
                }
            }
        }
        String bodyHTML = buildContentHtml(content);
        submitReport(bodyHTML, coverImagUrl);
    }

    @Override
    public void onDynamicIdsLoaded(DataBean data) {
        ToastUtils.show(mContext, "发布成功");
        setResult(172);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.preview_report_finish) {
            finish();
        } else if (id == R.id.preview_report_done) {
            // The event is posted before the draft is handed off and the activity closes.
            BusManager.getBus().post(new ReleaseReportEvent());
            // 保存长文

            Intent data = new Intent();
            data.putExtra("contentImagePaths", contentImagePaths);
            data.putExtra("title", title);
            data.putExtra("coverImagePath", coverImagePath);
            // Optional fields are added only when non-empty, so in that case the receiver finds
            // the extra absent rather than empty.
            if (!EmptyUtils.isEmpty(location))
                data.putExtra("location", location);
            if (!EmptyUtils.isEmpty(topicIds))
                data.putExtra("topicIds", topicIds);
            if (!EmptyUtils.isEmpty(userIds))
                data.putExtra("userIds", userIds);
            data.putExtra("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
            data.putParcelableArrayListExtra("editList", editList);

            // Publishing is handed to the manager through this Intent; the screen finishes right
            // after and does not wait for any result here.
            ReleaseLongTextManager.getInstance().initFromIntent(data);
            // The toast uses the application context because the activity finishes immediately
            // afterward.
            ToastUtils.show(mContext.getApplicationContext(), "长文发布中，请稍后");
            finish();

        }

    }

    @Override
    public void onFail(Throwable throwable) {
        // Code 1009 shows a fixed message, and codes 1005 and 1008 show the server's own message,
        // each on the error screen. Any other ServerException goes to the base handler, and
        // throwables of other types are not handled here at all.
        if (throwable instanceof ServerException) {
            ServerException exception = (ServerException) throwable;
            int errorCode = exception.getCode();
            if (errorCode == 1009) {
                ARouter.getInstance().build("/main/ErrorAlertActivity")
                        .withString("msg", "绑定手机号后才能发表评论")
                        .withInt("code", 1009)
                        .withTransition(0, 0)
                        .navigation();
                return;
            } else if (errorCode == 1005 || errorCode == 1008) {
                ARouter.getInstance().build("/main/ErrorAlertActivity")
                        .withString("msg", exception.getMsg())
                        .withInt("code", exception.getCode())
                        .withTransition(0, 0)
                        .navigation();
                return;
            }
            super.onFail(throwable);
        }
    }
}
