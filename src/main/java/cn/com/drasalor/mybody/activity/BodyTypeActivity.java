/*
 * Shows nine body-type pictures, each paired with a description text at the same position, and
 * lets the user flip one position at a time between picture and description. The intent supplies
 * the selected type and a gender flag. Gender 1 picks the t*_n images and any other value picks
 * the n_t*_n set. The picture at position type−1 is then swapped for its matching _s drawable.
 * initView fills ivMap and tvMap by index 0 to 8, and the shared click listener uses them with
 * current so that at most one description is visible.
 */
package cn.com.drasalor.mybody.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BodyTypeActivity extends BaseActivity implements View.OnClickListener {
    private TextView back_tv;


    /**
     * Parallel arrays: entry i of each array belongs to the same position, so the arrays must all
     * stay nine long and in the same order.
     */
    private int[] ivArr = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7,
            R.id.iv8, R.id.iv9};
    private int[] desArr = {R.id.des_tv1, R.id.des_tv2, R.id.des_tv3, R.id.des_tv4, R.id.des_tv5,
            R.id.des_tv6, R.id.des_tv7, R.id.des_tv8, R.id.des_tv9};
    private int[] tvArr = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7,
            R.id.tv8, R.id.tv9};

    private int[] imgTnArr = {R.drawable.t1_n, R.drawable.t2_n, R.drawable.t3_n, R.drawable.t4_n,
            R.drawable.t5_n, R.drawable.t6_n, R.drawable.t7_n, R.drawable.t8_n, R.drawable.t9_n};

    private int[] imgNvTnArr = {R.drawable.n_t1_n, R.drawable.n_t2_n, R.drawable.n_t3_n,
            R.drawable.n_t4_n, R.drawable.n_t5_n, R.drawable.n_t6_n, R.drawable.n_t7_n,
            R.drawable.n_t8_n, R.drawable.n_t9_n};

    /**
     * Index of the position now showing its description, or −1 when every position shows its
     * picture.
     */
    private int current = -1;

    private ArrayList<ImageView> ivs;
    private Map<Integer, ImageView> ivMap = new HashMap<Integer, ImageView>();
    private Map<Integer, TextView> tvMap = new HashMap<Integer, TextView>();
    /**
     * Worked example: with current −1, tapping picture 2 hides it, shows description 2 and sets
     * current to 2. Tapping picture 4 next restores position 2 and then flips position 4, so
     * current becomes 4. Tapping description 4 hits the else branch, which restores picture 4 and
     * resets current to −1.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the position index set in initView; a view without an Integer tag would
            // fail here.
            int tag = (Integer) view.getTag();
            if (current != tag) {
                // First restore the previously open position, so that only one description is ever
                // visible.
                if (current != -1) {
                    ivMap.get(current).setVisibility(View.VISIBLE);
                    tvMap.get(current).setVisibility(View.INVISIBLE);
                }
                // Whichever view of the pair was tapped is hidden and its partner at the same
                // index is shown.
                if (view instanceof TextView) {
                    view.setVisibility(View.INVISIBLE);
                    ivMap.get(tag).setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                    tvMap.get(tag).setVisibility(View.VISIBLE);
                }
                current = tag;
            } else {
                ivMap.get(current).setVisibility(View.VISIBLE);
                tvMap.get(current).setVisibility(View.INVISIBLE);
                current = -1;
            }
        }
    };
    private int type;
    private int gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_type);
        // Type 0 by default matches no position, because positions are 1 to 9, so no picture is
        // highlighted; gender defaults to 1.
        type = this.getIntent().getIntExtra("INT_DATA", 0);
        gender = this.getIntent().getIntExtra("INT_GENDER", 1);
        initView();

    }

    private void initView() {
        back_tv = find(R.id.back_tv);

        back_tv.setOnClickListener(this);


        ivs = new ArrayList<ImageView>();
        int[] images;
        if (gender == 1) {
            images = imgTnArr;
        } else {
            images = imgNvTnArr;
        }
        for (int i = 0; i < ivArr.length; i++) {

            ImageView iv = find(ivArr[i]);
            // Both views of a pair carry the same index tag, so the shared listener can map a tap
            // on either view to its position.
            iv.setTag(i);
            ivMap.put(i, iv);
            iv.setOnClickListener(onClickListener);

            TextView tv = find(desArr[i]);
            tv.setTag(i);
            tvMap.put(i, tv);
            tv.setOnClickListener(onClickListener);

            // The base image is set first so that setBodyTypeImage can override it for the
            // selected position.
            iv.setImageResource(images[i]);

            // type is 1-based and i is 0-based: type 3 highlights the picture at i = 2.
            if (type == (i + 1)) {
                setBodyTypeImage(iv);
            }
            ivs.add(iv);
        }
    }

    /**
     * Picks the _s drawable for the current type, using the same gender rule as initView; any type
     * outside 1 to 9 leaves the image unchanged.
     */
    private void setBodyTypeImage(ImageView iv) {
        switch (type) {
            case 1:
                if (gender == 1) {
                    iv.setImageResource(R.drawable.t1_s);
                } else {
                    iv.setImageResource(R.drawable.n_t1_s);
                }

                break;
            case 2:
                if (gender == 1) {
                    iv.setImageResource(R.drawable.t2_s);
                } else {
                    iv.setImageResource(R.drawable.n_t2_s);
                }
                break;
            case 3:
                if (gender == 1) {
                    iv.setImageResource(R.drawable.t3_s);
                } else {
                    iv.setImageResource(R.drawable.n_t3_s);
                }
                break;
            case 4:
                if (gender == 1) {
                    iv.setImageResource(R.drawable.t4_s);
                } else {
                    iv.setImageResource(R.drawable.n_t4_s);
                }
                break;
            case 5:
                if (gender == 1) {
                    iv.setImageResource(R.drawable.t5_s);
                } else {
                    iv.setImageResource(R.drawable.n_t5_s);
                }
                break;
            case 6:
                if (gender == 1) {
                    iv.setImageResource(R.drawable.t6_s);
                } else {
                    iv.setImageResource(R.drawable.n_t6_s);
                }
                break;
            case 7:
                if (gender == 1) {
                    iv.setImageResource(R.drawable.t7_s);
                } else {
                    iv.setImageResource(R.drawable.n_t7_s);
                }
                break;
            case 8:
                if (gender == 1) {
                    iv.setImageResource(R.drawable.t8_s);
                } else {
                    iv.setImageResource(R.drawable.n_t8_s);
                }
                break;

            case 9:
                if (gender == 1) {
                    iv.setImageResource(R.drawable.t9_s);
                } else {
                    iv.setImageResource(R.drawable.n_t9_s);
                }
                break;
            default:

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back text closes this screen.
            case R.id.back_tv:
                finish();
                break;
            default:

                break;

        }
    }
}
