package androidx.databinding;

/**
 * The mapper DataBindingUtil creates. It holds the app's mapper, which adds the base adapters
 * mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.meldaza.delikabeads.DataBinderMapperImpl());
    }
}
