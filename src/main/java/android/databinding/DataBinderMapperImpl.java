/*
 * Builds a merged data binding mapper by constructing one DataBinderMapperImpl from each listed
 * module package and passing each to ॱ.add when the class is instantiated.
 */
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private constructor that makes eleven add calls, one per module, in the order listed.
   */
  DataBinderMapperImpl() {
    ॱ.add(new com.dradatro.android.results.lite.DataBinderMapperImpl());
    ॱ.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    ॱ.add(new com.dradatro.android.onboarding.DataBinderMapperImpl());
    ॱ.add(new com.dradatro.android.ui.components.DataBinderMapperImpl());
    ॱ.add(new com.dradatro.android.themes.DataBinderMapperImpl());
    ॱ.add(new com.dradatro.android.privacy.DataBinderMapperImpl());
    ॱ.add(new com.dradatro.android.login.DataBinderMapperImpl());
    ॱ.add(new com.dradatro.android.friends.DataBinderMapperImpl());
    ॱ.add(new com.dradatro.android.common.DataBinderMapperImpl());
    ॱ.add(new com.dradatro.android.ui.DataBinderMapperImpl());
    ॱ.add(new com.dradatro.android.databinding.util.DataBinderMapperImpl());
  }
}
