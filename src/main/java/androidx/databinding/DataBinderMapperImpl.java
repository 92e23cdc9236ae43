package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: it joins the app's own mapper, which knows the app's layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.nortazo.moodlightnlp.DataBinderMapperImpl());
  }
}
