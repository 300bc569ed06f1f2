/*
 * Shows a bottom dialog where the user picks a weight and a height on two graduated scales,
 * submits them through an activity-scoped ViewModel, and then stores the result locally. Arguments
 * are read in onCreate, and the scales are filled in onRootViewCreated. The chosen values sit in
 * the value text views' tags until the confirm click reads them. When the ViewModel's
 * updatedInfoBus emits a parameter map, ParamsObserver loads the first stored user and dismisses
 * the dialog. SaveCallback then copies weight and height into that user, saves it to UserSession
 * and the DAO, and notifies the listener.
 */
package com.sl.module_bleskip.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sl.module_bleskip.R
import com.sl.module_bleskip.viewModel.ModifyUserInfoViewModel
import com.dralerex.drasalor.android.lib_common.widget.GraduatedScale
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.bean.UserBean
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase
import com.dralerex.drasalor.android.lib_common.db.BaseObserver
import com.dralerex.drasalor.android.lib_common.db.UserBeanDao
import io.reactivex.disposables.Disposable
import java.util.Locale

/**
 * 体重 - 身高 设置
 */
class RecordHeightWeightFragment : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(deviceType: Int, weight: Float?, height: String?, babyId: String?) =
            RecordHeightWeightFragment().apply {
                // These keys must match the ones read in onCreate; a null weight is stored as 0,
                // which onRootViewCreated later replaces with 50.
                arguments = Bundle().apply {
                    putInt("param1",deviceType)
                    putFloat("param2", weight?.toFloat() ?: 0f)
                    putString("param3", height)
                    putString("param5",babyId)
                }
            }
    }

    private var deviceType = 1


    private var weight = 50f

    private var height: String? = null

    private var babyId: String? = null

    private var weightValueText: TextView? = null

    private var heightValueText: TextView? = null

    private var weightScale: GraduatedScale? = null
    private var heightScale: GraduatedScale? = null

    /**
     * Unit type taken from UnitConverter; 1 and 3 make bindWeight build whole-number entries, any
     * other value builds one-decimal entries.
     */
    private var unit = 0

    private var unitName = "kg"

    private lateinit var mViewModel: ModifyUserInfoViewModel

    /**
     * Called from SaveCallback after the database update, with the weight taken from the
     * ViewModel's map.
     */
    private var listener: OnWeightSelectedListener? = null

    interface OnWeightSelectedListener {
        fun onWeightSelected(weight: Float)
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    fun setClickListener(clickListener: OnWeightSelectedListener): RecordHeightWeightFragment {
        this.listener = clickListener
        return this
    }

    override fun getHorizontalInset(): Int {
        return 0
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_record_height_weight
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        weightValueText = root.findViewById(R.id.scale_weight_value_tv)
        heightValueText = root.findViewById(R.id.scale_heightsize_value_tv)

        weightScale = root.findViewById(R.id.scale_weight_value)
        heightScale = root.findViewById(R.id.scale_height_value)

        unit = UnitConverter.getUnitType(requireContext())
        unitName = UnitConverter.getUnit(unit)
        // Zero means no weight was passed, because newInstance turns null into 0, so the scale
        // starts at 50.
        if(weight == 0f){
            weight = 50f
        }
        bindWeight(weight)
        // A height outside 50..255, including this default "40.0", matches no entry, so bindHeight
        // keeps its starting index of 10.
        bindHeight(height ?: "40.0")

        setDebouncingClickListener(root.findViewById(R.id.record_baby_confirm), View.OnClickListener {
            // The tags hold the bare values without the unit suffix that the text shows.
            val weightVale = weightValueText?.tag as String?//当前体重
            val heightVale = heightValueText?.tag as String?//身高
            mViewModel.submitUserInfoAlt(
                null,
                map = buildParams(),
                userType = UserSession.getInstance().getUserType(mContext),
                height = heightVale,
                weight = weightVale
            )
        })

        // Bound to the view lifecycle, so no updates arrive after the view is destroyed.
        mViewModel.updatedInfoBus.observe(viewLifecycleOwner, ParamsObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            deviceType = it.getInt("param1", 1)
            weight = it.getFloat("param2", 50f)
            height = it.getString("param3")
            babyId = it.getString("param5")
        }
        setStyle(STYLE_NORMAL, R.style.bottomDialogStyle)
        // Scoped to the activity, so updatedInfoBus is shared with anything else in the same
        // activity that uses this ViewModel.
        mViewModel = ViewModelProvider(requireActivity()).get(ModifyUserInfoViewModel::class.java)
    }

    private fun bindHeight(currentHeight: String) {
        // Entries are whole centimetres 50..255 at index position - 50; matching compares parsed
        // floats, so "170.0" selects "170" at index 120, and no match leaves index 10 ("60").
        var currentPosition = 10
        var scopeTheight = ArrayList<String>()
        for (position in 50..255){
            val item = position.toString()
            if(currentHeight.toFloatOrNull() == item.toFloatOrNull()){
                currentPosition = position - 50
            }
            scopeTheight.add(position.toString())
        }
        // The label shows the passed string as is, not the text of the selected entry.
        heightValueText?.text = currentHeight + "cm"
        heightValueText?.tag = currentHeight
        heightScale?.setItems(scopeTheight, currentPosition)
        heightScale?.setOnItemSelectedListener(object :GraduatedScale.OnItemSelectedListener{
            override fun onItemSelected(it: String?) {
                heightValueText?.text = it + "cm"
                heightValueText?.tag = it
            }
        })
    }

    /**
     * 体重设置
     */
    private fun bindWeight(currentWeight: Float) {
        var currentPosition = 0
        val scopeWeight = ArrayList<String>()
        // Units 1 and 3 use integer entries, built from converted 0 kg and 155 kg limits.
        if(unit == 1 || unit == 3 ){
            var value = UnitConverter.convertWeightToInt(currentWeight, deviceType, unit)
            var minScope = UnitConverter.convertKgToInt(0f, unit)
            var maxScope = UnitConverter.convertKgToInt(155f, unit)
            // Clamping keeps the value inside the entry range, so it always has a matching
            // position.
            if(value < minScope){
                value = minScope
            }else if(value > maxScope){
                value = maxScope
            }
            for (position in minScope .. maxScope){
                if(value == position){
                    currentPosition = position - minScope
                }
                scopeWeight.add(position.toString())
            }
            weightValueText?.text = value.toString()+ unitName
            weightValueText?.tag = value.toString()
        }else{
            var value = UnitConverter.convertWeight(currentWeight,deviceType,1,unit)
            var minScope = UnitConverter.convertWeight(0f,deviceType,1,unit)
            var maxScope = UnitConverter.convertWeight(155f,deviceType,1,unit)
            if(value < minScope){
                value = minScope
            }else if(value > maxScope){
                value = maxScope
            }
            // The one-decimal range is stepped in tenths as integers, e.g. 0.0..155.0 gives
            // positions 0..1550; a value of 62.5 matches entry "62.5" at index 625.
            var minValue = (minScope * 10 ).toInt()
            var maxValue = (maxScope * 10 ).toInt()
            for (position in minValue .. maxValue ){
                // fixed locale so the entries match Float.toString() and stay parseable
                val range = String.format(Locale.US, "%.1f", (position / 10f))
                // Matching compares strings, so a value whose Float.toString differs from the
                // one-decimal format, e.g. 62.55, finds no entry and the index stays 0.
                if(value.toString() == range){
                    currentPosition = position - minValue
                }
                scopeWeight.add(range)
            }
            weightValueText?.text = value.toString()+ unitName
            weightValueText?.tag = value.toString()
        }

        weightScale?.setOnItemSelectedListener(object :
            GraduatedScale.OnItemSelectedListener {
            override fun onItemSelected(it: String?) {
                weightValueText?.text = it + unitName
                weightValueText?.tag = it
            }
        })
        weightScale?.setItems(scopeWeight, currentPosition)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only userId goes in the map; height and weight are passed to submitUserInfoAlt as separate
     * arguments.
     */
    private fun buildParams() = hashMapOf<String, String>(
            "userId" to UserSession.getInstance().getUserId(mContext).toString()
    )


    /**
     * Keeps the fragment to reach its context, to dismiss it, and to let SaveCallback reach its
     * listener.
     */
    internal class ParamsObserver(fragment: RecordHeightWeightFragment): Observer<HashMap<String,String>> {
        val fragment = fragment
        override fun onChanged(it: HashMap<String, String>?) {
            //保存到数据库
            if(it != null){
                val db = DaoDataBase.getInstance(fragment.mContext)
                val userDao = db.userDao
                // The returned subscription is not kept, and SaveCallback ignores the Disposable
                // it is given.
                userDao.getFirstSingle().subscribe(SaveCallback(it,userDao,this))
                fragment.dismiss()
            }

        }
    }

    internal class SaveCallback(params: HashMap<String,String>,userDao: UserBeanDao,observer: ParamsObserver): BaseObserver<List<UserBean>>(){
        private val params = params
        private val userDao = userDao
        private val observer = observer
        override fun onSubscribe(d: Disposable) {
        }

        override fun onSuccess(userBeans: List<UserBean>) {
            // Only the first stored user is updated; an empty result changes nothing and the
            // listener is not called.
            if(userBeans.isEmpty()) return
            val bean = userBeans[0]
            // The map must hold "weight" and "height". The height must be an integer string such
            // as "170"; a missing key or a value like "170.0" throws.
            bean?.weight = params["weight"]?.toFloat()!!
            bean?.height = params["height"]?.toInt()!!
            //更新到userSession
            UserSession.getInstance().saveUser(bean)
            // The session is updated before the database row, using the same bean.
            userDao.updateUser(bean)
            observer.fragment.listener?.onWeightSelected(params["weight"]?.toFloat()!!)
        }
    }
}
