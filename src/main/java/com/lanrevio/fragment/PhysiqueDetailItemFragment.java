/*
 * Builds a scrolling detail page for one physique type: a header image followed by one row per
 * section, each row pairing a heading with its text. newInstance packs the display name, a row
 * index into the descriptions table and an image resource id into the fragment arguments. onCreate
 * unpacks them into fields, and initView reads those fields to pick a heading set, build the row
 * list and attach it, with the header, to a RecyclerView. Each heading array must match the length
 * of the rows it is used with, because initView walks the headings and indexes descriptions with
 * the same counter.
 */
package com.lanrevio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrevio.R;
import com.lanrevio.adapter.PhysiqueItemDetailAdapter;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.PhysiqueBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance shows exactly one physique type, chosen by the position argument; valid positions
 * are 0 through 8, one per row of descriptions.
 */
public class PhysiqueDetailItemFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and onCreate; changing a key in only one of them leaves
     * the matching field at its default.
     */
    private static final String ARG_PHYSIQUE = "param1";
    private static final String ARG_POSITION = "param2";
    private static final String ARG_IMAGE_PATH = "param3";

    private String physique;
    /**
     * Row index into descriptions, and also the value that picks which heading array is used.
     */
    private int position;
    /**
     * Drawable resource id for the header image, not a file path; it stays 0 when no arguments
     * were set.
     */
    private int imagePath;

    /**
     * Slot 0 of each heading array is blank here and is filled with the physique name in initView,
     * so the first row shows the name over the general summary. fullTitles has 8 entries and
     * serves most rows; defaultTitles (6) and skinDiseaseTitles (9) match the shorter and longer
     * rows of descriptions.
     */
    private String[] fullTitles = new String[]{"", "总体特征", "形体特征", "常见体现", "心理特征", "发病倾向", "对外界环境适应能力", "饮食"};
    private String[] defaultTitles = new String[]{"", "总体特征", "形体特征", "常见体现", "对外界环境适应能力", "饮食"};
    private String[] skinDiseaseTitles = new String[]{"", "总体特征", "形体特征", "常见体现", "心理特征", "多见的肌肤病", "发病倾向", "对外界环境适应能力", "饮食"};
    // Section texts per physique type, indexed by position; each row lines up with its title array
    private String[][] descriptions = new String[][]{
            {
                    "是最安稳的、最健康的体质。通常发生的原因是先天禀赋杰出，后天保养妥当。平和质以身形适中、面色光润、精力充沛、脏腑功用状况健旺结实为首要特征的一种中医体质养生状况。",
                    "阴阳气血谐和，以身形适中、面色光润、精力充沛等为首要特征。",
                    "体形匀称强健。",
                    "面色、肤色润泽，头发稠密有光泽，目光有神，鼻色明润，嗅觉通利，唇色光润，不易疲倦，精力充沛，耐受寒热，睡觉杰出，胃纳佳，二便正常，舌色淡红，苔薄白，脉弛缓有力。",
                    "性情和顺开畅。",
                    "素常患病较少。",
                    "对自然环境和社会环境习惯才能较强。",
                    "1、吃得不要过饱，也不能过饥，不吃冷也不吃得过热。\n2、多吃五谷杂粮、蔬菜瓜果，少食过于油腻及辛辣之物。"
            },
            {
                    "形体消瘦或偏胖，体倦乏力，面无人色，语声低怯，常自汗出，且动则尤甚，心悸食少，舌淡苔白，脉衰弱，是其基本特征。若患病则诸症加剧，或伴有气短懒言、咳喘无力；或食少腹胀、粪便溏泄；或脱肛、子宫脱垂；或心悸怔忡、精力疲倦；或腰膝酸软、小便频多，男人滑精早泄、女子白带清稀。",
                    "元气缺少，以疲倦、气短、自汗等气虚体现为首要特征。",
                    "肌肉松软不实。",
                    "素常语音低弱，气短懒言，易疲倦，精神不振，易出汗，舌淡红，脉弱。",
                    "性情内向，不喜冒险。",
                    "易患伤风、内脏下垂等病；病后恢复缓慢。",
                    "不耐受风、寒、暑、湿邪。",
                    "多吃具有益气健脾的食物，如黄豆、白扁豆、香菇、大枣、桂圆、蜂蜜等。"
            },
            {
                    "阳虚指阳气虚衰的病理景象。阳气有温暖肢体。脏腑的效果，如阳虚则机体功用减退，简单呈现虚寒的现象。多见的有胃阳虚。脾阳虚。肾阳虚等。阳虚主症为畏寒肢冷。面色苔白。粪便溏薄。小便清长。脉沉微无力等。",
                    "阳气不足，以畏寒怕冷、手足不温等虚寒表现为主要特征。",
                    "肌肉松软不实。",
                    "平素畏冷，手足不温，喜热饮食，精神不振，舌淡胖嫩，脉沉迟。",
                    "性格多沉静、内向。",
                    "易病肿胀、腹泻（哮喘，消化不良，浮肿，腹泻）等。",
                    "不耐受寒邪，耐夏不耐冬；易感湿邪。",
                    "1、可多吃甘温益气的食物，比如葱、姜、蒜、花椒、韭菜、辣椒、胡椒等。\n" +
                            "2、少食生冷寒凉食物如黄瓜、藕、梨、西瓜等。"
            },
            {
                    "阴血缺少，有热象体现为常常口渴，喉咙干、简单失眠、头昏眼花、简单心烦气躁、脾气差，肌肤枯 燥无光泽、形体消瘦、盗汗、手足易冒汗发热、小便黄、粪便硬、常便秘等，舌红少津。",
                    "阴液亏少，以口燥咽干、手足心热等虚热体现为首要特征。",
                    "体形偏瘦。",
                    "手足心热，口燥咽干，鼻微干，喜冷饮，粪便枯燥，舌红少津，脉细数。",
                    "性情急躁，外向好动，生动。",
                    "易患失眠、便秘、口疮、慢性咽炎、糖尿病等阴亏燥热病变及高血压等阴亏阳亢病变。",
                    "适应能力较差，耐冬不耐夏；不耐受暑、热、燥邪。",
                    "1、多吃甘凉滋润的食物，比如绿豆、冬瓜、芝麻、百合等。\n" +
                            "2、少食性温燥烈的食物。"
            },
            {"痰湿质是现在对比多见的一种体质类型，当人体脏腑、阴阳失调，气血津液运化失调，易构成痰湿时，便能够以为这种体质状况为痰湿体质，多见于肥壮人，或素瘦今肥的人。该体质的人常体现有体形肥壮，腹部肥满松软，脸部肌肤油脂较多，多汗且粘，胸闷，痰多，面色淡黄而暗，眼胞微浮，简单疲倦，素常舌体胖大，舌苔白腻或甜，身重不爽，喜食肥甜美黏，粪便正常或不实，小便不多或微混。性情偏温文、慎重，多长于忍受。此种体质类型有易患高血压，糖尿病，肥壮症，高脂血症，哮喘，痛风，冠心病，代谢归纳征，脑血管疾病等疾病的倾向。",
                    "痰湿凝集，以形体肥胖、腹部肥满、口黏苔腻等。",
                    "体形肥壮，腹部肥满松软。",
                    "脸部肌肤油脂较多，多汗且黏，胸闷，痰多，口黏腻或甜，喜食肥甜美黏，苔腻，脉滑。",
                    "性情偏温和、慎重，多长于忍受。",
                    "易患消渴、中风、胸痹等病（糖尿病，高血脂，高血压，心脑血管病等）。",
                    "对梅雨时节及湿重环境习惯才能差",
                    "1、饮食清淡，多食葱、蒜、海藻、海带、冬瓜、萝卜、金橘、芥末等食物\n" +
                            "2、少食肥肉及甜、黏、油腻食物。"},
            {
                    "脸部和鼻尖老是油光发亮，易生粉刺、疮疖，常感到口苦、口臭或嘴里有异味，常常粪便粘滞不爽，小便有发热感，尿色发黄，女人常带下色黄，男性阴囊老是湿润多汗。",
                    "湿热内蕴，以面垢油光、口苦、苔黄腻等湿热表现为主要特征。",
                    "形体偏胖或偏瘦。",
                    "面垢油光、多有痤疮粉刺、常感口干口苦、双眼红赤、心烦松懈、身重疲倦、小便赤短、粪便燥结或黏滞、男性多有阴囊湿润、女人常有带下增多。病时上述现象加剧",
                    "性情急躁、简单发怒；习惯才能：不能耐受湿热环境。",
                    "痤疮、湿疹、银屑病、汗疱疹，湿癣、脂溢性皮炎、酒糟鼻等。",
                    "易患疮疖、黄疸、火热病等征",
                    "对湿环境或气温偏高，特别夏末秋初，湿热交蒸气候较难习惯。",
                    "1、饮食清淡，多吃甘寒、甘平的食物如绿豆、空心菜、苋菜、芹菜、黄瓜、冬瓜、藕、西瓜等\n" +
                            "2、少食辛温助热的食物。"
            },
            {
                    "血瘀质即是全身性的血脉不那么疏通，有一种潜在的瘀血倾向。在气候冰冷、心境不调等情况下，很简单呈现血脉瘀滞不畅或堵塞不通，也即是瘀血。瘀塞在啥部位，啥部位就发暗发青、痛苦、枯燥骚痒、呈现肿物包块，当然此部位的功用也会遭到影响。",
                    "血行不畅，以肤色晦暗、舌质紫暗等血瘀表现为主要特征，血瘀质者肌肤枯燥较多见，典型的瘀血质，形体偏瘦者居多。",
                    "胖瘦均见。",
                    "肤色晦黯，色素沉着，容易出现瘀斑呈，口唇暗淡舌黯或有瘀点，舌下络脉紫黯或增粗，脉涩。",
                    "易烦，健忘。",
                    "易患出血、中风、胸弊等（心脑血管疾病）。",
                    "不耐受寒邪",
                    "1、可多食黑豆、海带、紫菜、萝卜、胡萝卜、山楂、醋、绿茶等具有活血、散结、行气、疏肝解郁作用的食物。\n" +
                            "2、少食肥猪肉等，并保持足够的睡眠。"
            },
            {
                    "气郁多由郁闷愁闷、心境不酣畅所形成的。长时间气郁会致使血循环不畅，严重影响健康。",
                    "气机郁滞，以神情抑郁、忧虑脆弱等气郁表现为主要特征。常常平白无故地叹息，简单心慌，简单失眠。",
                    "形体瘦者为多",
                    "神情抑郁，情感脆弱，烦闷不乐，舌淡红，苔薄白，脉弦。",
                    "性格内向不稳定，敏感多虑。",
                    "抑郁症，脏燥，白合病，不寐，梅核气，惊恐等",
                    "对精力影响习惯才能较差；不习惯阴雨气候。",
                    "1、多吃小麦、葱、蒜、海带、海藻、萝卜、金橘、山楂等具有行气、解郁、消食、醒神的食物。\n" +
                            "2、睡前避免饮茶、咖啡等提神醒脑的饮料"
            },
            {
                    "特禀质又称特禀型生理缺点、过敏。\"特\"指的是啥？即是特别禀赋。是指因为遗传要素和先天要素所形成的特别状况的体质，首要包含过敏体质、遗传病体质、胎传体质等。特禀质有多种体现，比方有的人即便不伤风也常常鼻塞、打喷嚏、流鼻涕，简单患哮喘，简单对药物、食物、气味、花粉、时节过敏；有的人肌肤简单起荨麻疹，肌肤常因过敏呈现紫红色瘀点、瘀斑寒凉体质，肌肤常一抓就红，与西医所说的过敏体质有些相像。",
                    "先天反常，以生理缺点、过敏反应等为首要特征。",
                    "过敏体质者通常无特别；先天禀赋反常者或有变形，或有生理缺点。",
                    "过敏体质者多见哮喘、风团、咽痒、鼻塞、喷嚏等；患遗传性疾病者有笔直遗传、先天性、宗族性特征；患胎传性疾病者具有母体影响胎儿个别生长发育及有关疾病特征。",
                    "易致过敏时节习惯才能差，易引起宿疾。",
                    "1、饮食清淡、均衡，粗细搭配适当，荤素配伍合理。\n" +
                            "2、少食荞麦、蚕豆、白扁豆、牛肉、鹅肉、茄子、浓茶等辛辣之品、腥膻发物及含致敏物质的食物。"
            },
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PhysiqueDetailItemFragment.
     */
    public static PhysiqueDetailItemFragment newInstance(String physique, int position, int imagePath) {
        // Arguments go through a Bundle rather than constructor parameters so they survive when
        // the system recreates the fragment.
        PhysiqueDetailItemFragment fragment = new PhysiqueDetailItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHYSIQUE, physique);
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_IMAGE_PATH, imagePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_physique_detail_item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, a null name and position 0, so the
        // first row of descriptions is shown.
        if (getArguments() != null) {
            physique = getArguments().getString(ARG_PHYSIQUE);
            position = getArguments().getInt(ARG_POSITION, 0);
            imagePath = getArguments().getInt(ARG_IMAGE_PATH, 0);
        }
    }

    @Override
    protected void initView(View parent, Bundle savedInstanceState) {
        super.initView(parent, savedInstanceState);
        RecyclerView rv = parent.findViewById(R.id.physique_detail_rv);
        rv.setLayoutManager(new LinearLayoutManager(context));

        // The heading arrays are per-instance fields, so overwriting slot 0 affects only this
        // fragment, and each initView call sets it again from the current name.
        fullTitles[0] = physique;
        defaultTitles[0] = physique;
        skinDiseaseTitles[0] = physique;

        List<PhysiqueBean> data = new ArrayList<>();
        // Row 8 of descriptions holds only 6 entries, so the 6-heading set is used; looping over
        // the 8-entry set would read past the end of that row and throw
        // ArrayIndexOutOfBoundsException.
        if (position == 8) {
            for (int i = 0; i < defaultTitles.length; i++) {
                data.add(new PhysiqueBean(defaultTitles[i], descriptions[position][i]));
            }
        } else if (position == 5) {
            for (int i = 0; i < skinDiseaseTitles.length; i++) {
                data.add(new PhysiqueBean(skinDiseaseTitles[i], descriptions[position][i]));
            }
        } else {
            // Rows 0–4, 6 and 7 each hold 8 entries. A position outside 0 to 8 fails at
            // descriptions[position] with an index exception.
            for (int i = 0; i < fullTitles.length; i++) {
                data.add(new PhysiqueBean(fullTitles[i], descriptions[position][i]));
            }
        }
        // The adapter receives the finished list, with rows in heading order and the name/summary
        // row first.
        BaseQuickAdapter<PhysiqueBean, BaseViewHolder> adapter = new PhysiqueItemDetailAdapter(R.layout.item_physique_detail_layout, data);
        // Because it is inflated with a null root, layout params declared on the header layout's
        // root are not resolved against a parent at inflation time.
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_physique_detail_header_layout, null);
        ImageView imageView = headerView.findViewById(R.id.physique_detail_header_iv);
        GlideImageLoader.loadResNoCache(imagePath, imageView);
        // The header is placed above the data rows, and it is added before the adapter is attached
        // to the RecyclerView.
        adapter.addHeaderView(headerView);
        rv.setAdapter(adapter);
    }
}
