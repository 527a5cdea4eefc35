package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates (normally generated in the application
 * module): it merges the mappers of the modules that have binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galdeza.libs.base.DataBinderMapperImpl());
        addMapper(new com.galdeza.client.shop.DataBinderMapperImpl());
        addMapper(new com.galdeza.aegis.DataBinderMapperImpl());
    }
}
