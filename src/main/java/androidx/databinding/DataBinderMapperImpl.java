package androidx.databinding;

/**
 * The root mapper DataBindingUtil loads by this name, as the data-binding compiler generates it:
 * it hands every lookup to the app's mapper, com.telrirex.DataBinderMapperImpl, and its
 * dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.telrirex.DataBinderMapperImpl());
    }
}
