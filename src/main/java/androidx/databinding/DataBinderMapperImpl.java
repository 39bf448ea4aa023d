package androidx.databinding;

/** What the data-binding annotation processor would generate: DataBindingUtil instantiates this class by name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ixnevex.newsmodule.DataBinderMapperImpl());
    }
}
