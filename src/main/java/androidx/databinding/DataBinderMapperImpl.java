package androidx.databinding;

/**
 * The app-level mapper that the data-binding compiler generates into the app (DataBindingUtil creates it): it merges
 * the mapper of the app's own module, which collects those of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dradatro.android.results.lite.DataBinderMapperImpl());
  }
}
