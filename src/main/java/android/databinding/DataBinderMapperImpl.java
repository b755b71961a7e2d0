package android.databinding;

/**
 * Found by name by DataBindingUtil. It holds the app's mapper, which brings in the library
 * adapters' mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new org.torvitia.clients.DataBinderMapperImpl());
  }
}
