package androidx.databinding;

// trial only (not in any test list): the mappers of the modules a trial build holds
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    addMapper(new com.chad.library.DataBinderMapperImpl());
    addMapper(new com.dralerex.drasalor.android.lib_common.DataBinderMapperImpl());
    for (String module : new String[]{"com.sl.module_eight_electrode", "com.sl.module_female_health", "com.sl.module_mother",
        "com.sl.module_weight", "com.sl.module_bleskip", "com.dralerex.drasalor.android.module_main",
        "com.dralerex.drasalor.android.module_mine", "com.dralerex.drasalor.android.module_test"}) {
      try {
        addMapper((DataBinderMapper) Class.forName(module + ".DataBinderMapperImpl").getDeclaredConstructor().newInstance());
      } catch (ReflectiveOperationException notInThisBuild) {
        // the module is not compiled in this trial
      }
    }
  }
}
