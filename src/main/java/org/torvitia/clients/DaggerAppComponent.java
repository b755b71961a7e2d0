/*
 * Wires the app's object graph for Dagger. A Builder supplies one AppModule, and initialize turns
 * it into a chain of javax.inject providers. The chain runs from module-supplied basics (strings,
 * preferences, converter factory, composite disposables) through RemoteRepository and
 * DataRepository to per-screen use cases and ViewModels. All fifteen ViewModel providers are
 * gathered into a class-keyed map behind one DaggerViewModelFactory. The inject overloads are
 * called by activities, fragments and a messaging service, and each either does nothing or writes
 * dependencies into the target through its MembersInjector. Providers wrapped in DoubleCheck hold
 * one instance per component, while the others build a fresh object on every get.
 */
package org.torvitia.clients;

import android.arch.lifecycle.ViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import org.torvitia.clients.RecordsCreate.RecordCreateActivity;
import org.torvitia.clients.RecordsCreate.RecordCreateActivity_MembersInjector;
import org.torvitia.clients.RecordsCreate.RecordCreateViewModel;
import org.torvitia.clients.RecordsCreate.RecordCreateViewModel_Factory;
import org.torvitia.clients.Salons.SalonActivity;
import org.torvitia.clients.Salons.SalonActivity_MembersInjector;
import org.torvitia.clients.Salons.SalonFragment;
import org.torvitia.clients.Salons.SalonFragment_MembersInjector;
import org.torvitia.clients.Salons.SalonViewModel;
import org.torvitia.clients.Salons.SalonViewModel_Factory;
import org.torvitia.clients.SalonsList.SalonListActivity;
import org.torvitia.clients.SalonsList.SalonListActivity_MembersInjector;
import org.torvitia.clients.data.DataRepository;
import org.torvitia.clients.data.DataRepository_Factory;
import org.torvitia.clients.data.remote.RemoteRepository;
import org.torvitia.clients.data.remote.RemoteRepository_Factory;
import org.torvitia.clients.data.remote.ServiceGenerator;
import org.torvitia.clients.data.remote.ServiceGenerator_Factory;
import org.torvitia.clients.data.utils.DataMappers;
import org.torvitia.clients.data.utils.DataMappers_Factory;
import org.torvitia.clients.modules.AppModule;
import org.torvitia.clients.modules.AppModule_GetPreferencesRepositoryFactory;
import org.torvitia.clients.modules.AppModule_ProvideCompositeDisposableFactory;
import org.torvitia.clients.modules.AppModule_ProvideConverterFactoryFactory;
import org.torvitia.clients.modules.AppModule_ProvideSalonSelectionPermissionCheckerFactory;
import org.torvitia.clients.modules.AppModule_ProvideTokenProviderFactory;
import org.torvitia.clients.modules.AppModule_StringProviderFactory;
import org.torvitia.clients.modules.AppModule_TimeUtilsFactory;
import org.torvitia.clients.ui.base.baseFragment.ProgressBarFragment_MembersInjector;
import org.torvitia.clients.ui.base.viewmodel.DaggerViewModelFactory;
import org.torvitia.clients.ui.base.viewmodel.DaggerViewModelFactory_Factory;
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationActivity;
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationFragment;
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationFragment_MembersInjector;
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationViewModel;
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationViewModel_Factory;
import org.torvitia.clients.ui.component.depositsandbonuses.DepositsAndBonusesTabsActivity;
import org.torvitia.clients.ui.component.depositsandbonuses.DepositsAndBonusesTabsFragment;
import org.torvitia.clients.ui.component.depositsandbonuses.DepositsAndBonusesTabsFragment_MembersInjector;
import org.torvitia.clients.ui.component.depositsandbonuses.bonuses.BonusesFragment;
import org.torvitia.clients.ui.component.depositsandbonuses.bonuses.BonusesFragment_MembersInjector;
import org.torvitia.clients.ui.component.depositsandbonuses.bonuses.BonusesViewModel;
import org.torvitia.clients.ui.component.depositsandbonuses.bonuses.BonusesViewModel_Factory;
import org.torvitia.clients.ui.component.depositsandbonuses.deposits.DepositsFragment;
import org.torvitia.clients.ui.component.depositsandbonuses.deposits.DepositsFragment_MembersInjector;
import org.torvitia.clients.ui.component.depositsandbonuses.deposits.DepositsViewModel;
import org.torvitia.clients.ui.component.depositsandbonuses.deposits.DepositsViewModel_Factory;
import org.torvitia.clients.ui.component.discountsandcards.DiscountsAndCardsTabsActivity;
import org.torvitia.clients.ui.component.discountsandcards.DiscountsAndCardsTabsFragment;
import org.torvitia.clients.ui.component.discountsandcards.DiscountsAndCardsTabsFragment_MembersInjector;
import org.torvitia.clients.ui.component.discountsandcards.fragments.certificates.CertificatesFragment;
import org.torvitia.clients.ui.component.discountsandcards.fragments.certificates.CertificatesFragment_MembersInjector;
import org.torvitia.clients.ui.component.discountsandcards.fragments.certificates.CertificatesViewModel;
import org.torvitia.clients.ui.component.discountsandcards.fragments.certificates.CertificatesViewModel_Factory;
import org.torvitia.clients.ui.component.discountsandcards.fragments.discounts.DiscountsFragment;
import org.torvitia.clients.ui.component.discountsandcards.fragments.discounts.DiscountsFragment_MembersInjector;
import org.torvitia.clients.ui.component.discountsandcards.fragments.discounts.DiscountsViewModel;
import org.torvitia.clients.ui.component.discountsandcards.fragments.discounts.DiscountsViewModel_Factory;
import org.torvitia.clients.ui.component.discountsandcards.fragments.tickets.TicketsFragment;
import org.torvitia.clients.ui.component.discountsandcards.fragments.tickets.TicketsFragment_MembersInjector;
import org.torvitia.clients.ui.component.discountsandcards.fragments.tickets.TicketsViewModel;
import org.torvitia.clients.ui.component.discountsandcards.fragments.tickets.TicketsViewModel_Factory;
import org.torvitia.clients.ui.component.notification.detail.NotificationDetailActivity;
import org.torvitia.clients.ui.component.notification.detail.NotificationDetailFragment;
import org.torvitia.clients.ui.component.notification.detail.NotificationDetailViewModel;
import org.torvitia.clients.ui.component.notification.detail.NotificationDetailViewModel_Factory;
import org.torvitia.clients.ui.component.notification.list.NotificationListActivity;
import org.torvitia.clients.ui.component.notification.list.NotificationListFragment;
import org.torvitia.clients.ui.component.notification.list.NotificationListFragment_MembersInjector;
import org.torvitia.clients.ui.component.notification.list.NotificationListViewModel;
import org.torvitia.clients.ui.component.notification.list.NotificationListViewModel_Factory;
import org.torvitia.clients.ui.component.photoPagerActivity.PhotoPagerActivity;
import org.torvitia.clients.ui.component.photoPagerActivity.PhotoPagerActivity_MembersInjector;
import org.torvitia.clients.ui.component.photoPagerActivity.PhotoPagerViewModel;
import org.torvitia.clients.ui.component.photoPagerActivity.PhotoPagerViewModel_Factory;
import org.torvitia.clients.ui.component.records.description.RecordDescriptionActivity;
import org.torvitia.clients.ui.component.records.description.RecordDescriptionFragment;
import org.torvitia.clients.ui.component.records.description.RecordDescriptionFragment_MembersInjector;
import org.torvitia.clients.ui.component.records.description.RecordDescriptionViewModel;
import org.torvitia.clients.ui.component.records.description.RecordDescriptionViewModel_Factory;
import org.torvitia.clients.ui.component.records.list.RecordsListActivity;
import org.torvitia.clients.ui.component.records.list.RecordsListFragment;
import org.torvitia.clients.ui.component.records.list.RecordsListFragment_MembersInjector;
import org.torvitia.clients.ui.component.records.list.RecordsListViewModel;
import org.torvitia.clients.ui.component.records.list.RecordsListViewModel_Factory;
import org.torvitia.clients.ui.component.records.repeatoredit.RecordRepeatOrEditActivity;
import org.torvitia.clients.ui.component.records.repeatoredit.RecordRepeatOrEditActivity_MembersInjector;
import org.torvitia.clients.ui.component.records.repeatoredit.RecordRepeatOrEditViewModel;
import org.torvitia.clients.ui.component.records.repeatoredit.RecordRepeatOrEditViewModel_Factory;
import org.torvitia.clients.usecase.AppFirebaseMessagingUseCase;
import org.torvitia.clients.usecase.BonusesUseCase_Factory;
import org.torvitia.clients.usecase.CertificatesUseCase_Factory;
import org.torvitia.clients.usecase.DepositsUseCase_Factory;
import org.torvitia.clients.usecase.DiscountsUseCase_Factory;
import org.torvitia.clients.usecase.NotificationDetailsUseCase_Factory;
import org.torvitia.clients.usecase.NotificationListUseCase_Factory;
import org.torvitia.clients.usecase.PhoneAuthorizationUseCase_Factory;
import org.torvitia.clients.usecase.RecordDescriptionUseCase_Factory;
import org.torvitia.clients.usecase.RecordRepeatOrEditUseCase_Factory;
import org.torvitia.clients.usecase.RecordsListUseCase_Factory;
import org.torvitia.clients.usecase.ReservationEmployeeUseCase_Factory;
import org.torvitia.clients.usecase.SalonActivityUseCase;
import org.torvitia.clients.usecase.SalonActivityUseCase_Factory;
import org.torvitia.clients.usecase.TicketsUseCase_Factory;
import org.torvitia.clients.utils.PreferencesRepository;
import org.torvitia.clients.utils.SalonSelectionPermissionChecker;
import org.torvitia.clients.utils.StringProvider;
import org.torvitia.clients.utils.TimeUtils;
import org.torvitia.clients.utils.TokenProvider;
import org.torvitia.clients.utils.firebase.AppFirebaseMessagingPresenter;
import org.torvitia.clients.utils.firebase.AppFirebaseMessagingService;
import org.torvitia.clients.utils.firebase.AppFirebaseMessagingService_MembersInjector;

/**
 * The provider fields below are written once in initialize and only read afterwards, so their
 * declaration order carries no meaning, but their assignment order does.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wrapped in DoubleCheck, so every factory and every injection target that takes this provider
   * receives the same SalonSelectionPermissionChecker for the life of this component.
   */
  private Provider<SalonSelectionPermissionChecker> provideSalonSelectionPermissionCheckerProvider;
  /**
   * Also a DoubleCheck singleton, shared by SalonActivityUseCase, SalonViewModel,
   * NotificationDetailViewModel, the token provider and several fragments, so state kept in it is
   * seen by all of them.
   */
  private Provider<PreferencesRepository> getPreferencesRepositoryProvider;
  /**
   * Unscoped: each get calls into appModule again, so each ServiceGenerator built through it gets
   * whatever the module returns on that call.
   */
  private AppModule_ProvideConverterFactoryFactory provideConverterFactoryProvider;
  /**
   * This and the next factory are unscoped, so each get on dataRepositoryProvider builds a new
   * DataRepository with a new RemoteRepository and ServiceGenerator beneath it.
   */
  private ServiceGenerator_Factory serviceGeneratorProvider;
  private RemoteRepository_Factory remoteRepositoryProvider;
  /**
   * Singleton StringProvider, handed to DataMappers and to most of the ViewModel factories.
   */
  private Provider<StringProvider> stringProvider;
  private DataMappers_Factory dataMappersProvider;
  private DataRepository_Factory dataRepositoryProvider;
  /**
   * Unscoped, so each use case built through it receives whatever appModule returns for a
   * composite disposable on that call; this component keeps no shared instance of it.
   */
  private AppModule_ProvideCompositeDisposableFactory provideCompositeDisposableProvider;
  /**
   * Use case and ViewModel factory fields come in pairs, and each ViewModel factory keeps its use
   * case factory as a provider, so every ViewModel it creates gets a newly built use case.
   */
  private PhoneAuthorizationUseCase_Factory phoneAuthorizationUseCaseProvider;
  private PhoneAuthorizationViewModel_Factory phoneAuthorizationViewModelProvider;
  private RecordDescriptionUseCase_Factory recordDescriptionUseCaseProvider;
  private RecordDescriptionViewModel_Factory recordDescriptionViewModelProvider;
  private RecordsListUseCase_Factory recordsListUseCaseProvider;
  private RecordsListViewModel_Factory recordsListViewModelProvider;
  private SalonActivityUseCase_Factory salonActivityUseCaseProvider;
  private SalonViewModel_Factory salonViewModelProvider;
  private RecordRepeatOrEditUseCase_Factory recordRepeatOrEditUseCaseProvider;
  private RecordRepeatOrEditViewModel_Factory recordRepeatOrEditViewModelProvider;
  private DiscountsUseCase_Factory discountsUseCaseProvider;
  private DiscountsViewModel_Factory discountsViewModelProvider;
  private CertificatesUseCase_Factory certificatesUseCaseProvider;
  private CertificatesViewModel_Factory certificatesViewModelProvider;
  private TicketsUseCase_Factory ticketsUseCaseProvider;
  private TicketsViewModel_Factory ticketsViewModelProvider;
  private DepositsUseCase_Factory depositsUseCaseProvider;
  private DepositsViewModel_Factory depositsViewModelProvider;
  private BonusesUseCase_Factory bonusesUseCaseProvider;
  private BonusesViewModel_Factory bonusesViewModelProvider;
  /**
   * DoubleCheck singleton built from appModule plus the preferences provider, so it depends on
   * getPreferencesRepositoryProvider being assigned first.
   */
  private Provider<TokenProvider> provideTokenProvider;
  private MainActivityViewModel_Factory mainActivityViewModelProvider;
  private NotificationListUseCase_Factory notificationListUseCaseProvider;
  private NotificationListViewModel_Factory notificationListViewModelProvider;
  /**
   * Singleton that, in the code shown, only NotificationDetailViewModel consumes.
   */
  private Provider<TimeUtils> timeUtilsProvider;
  private NotificationDetailsUseCase_Factory notificationDetailsUseCaseProvider;
  private NotificationDetailViewModel_Factory notificationDetailViewModelProvider;
  private ReservationEmployeeUseCase_Factory reservationEmployeeUseCaseProvider;
  private RecordCreateViewModel_Factory recordCreateViewModelProvider;
  /**
   * Map from ViewModel class to the provider that creates that ViewModel; lookups must use exactly
   * the class objects registered in initialize.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
  /**
   * One cached DaggerViewModelFactory, handed to every viewModelFactory injection below, so all
   * screens share one factory over the same map.
   */
  private Provider<DaggerViewModelFactory> daggerViewModelFactoryProvider;
  /**
   * Kept for the private getter methods, which call module methods directly instead of going
   * through the provider fields.
   */
  private AppModule appModule;

  /**
   * Reached only from Builder.build, which has already rejected a missing AppModule.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for building the component; the caller must pass an AppModule to the builder
   * before calling build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new ServiceGenerator on every call by invoking the module's converter-factory method
   * directly. It reads this.appModule, which stays null until the last step of initialize, so it
   * must not be called during construction.
   */
  private ServiceGenerator getServiceGenerator() {
    return new ServiceGenerator(AppModule_ProvideConverterFactoryFactory.proxyProvideConverterFactory(appModule));
  }

  /**
   * Returns a fresh RemoteRepository with its own fresh ServiceGenerator on each call.
   */
  private RemoteRepository getRemoteRepository() {
    return new RemoteRepository(getServiceGenerator());
  }

  /**
   * Only the StringProvider is shared; the DataMappers object itself is new on each call.
   */
  private DataMappers getDataMappers() {
    return new DataMappers(stringProvider.get());
  }

  /**
   * Assembles a new DataRepository per call from a new RemoteRepository and new DataMappers,
   * building the same shape dataRepositoryProvider produces without going through the factory
   * fields.
   */
  private DataRepository getDataRepository() {
    return new DataRepository(getRemoteRepository(), getDataMappers());
  }

  /**
   * Serves SalonActivity's field injection only. The preferences repository is the shared
   * singleton, while the data repository and composite disposable are obtained anew on each call.
   * The activity's use case is therefore a different instance from any one that
   * salonActivityUseCaseProvider builds for SalonViewModel or MainActivityViewModel.
   */
  private SalonActivityUseCase getSalonActivityUseCase() {
    return new SalonActivityUseCase(getPreferencesRepositoryProvider.get(), getDataRepository(), AppModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(appModule));
  }

  /**
   * Builds the messaging use case from a fresh DataRepository chain and a composite disposable
   * taken from appModule on this call.
   */
  private AppFirebaseMessagingUseCase getAppFirebaseMessagingUseCase() {
    return new AppFirebaseMessagingUseCase(getDataRepository(), AppModule_ProvideCompositeDisposableFactory.proxyProvideCompositeDisposable(appModule));
  }

  /**
   * New presenter with a new use case on each call; injectAppFirebaseMessagingService calls it
   * once per injected service.
   */
  private AppFirebaseMessagingPresenter getAppFirebaseMessagingPresenter() {
    return new AppFirebaseMessagingPresenter(getAppFirebaseMessagingUseCase());
  }

  /**
   * The map builder below casts each typed ViewModel factory to a raw Provider so it can be stored
   * as Provider<ViewModel>, which is why unchecked and rawtypes warnings are suppressed.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final Builder builder) {
    // Assignment order matters: each factory takes the provider fields already set above it.
    // Moving a line above one of its inputs would hand that factory a null provider.
    this.provideSalonSelectionPermissionCheckerProvider = DoubleCheck.provider(AppModule_ProvideSalonSelectionPermissionCheckerFactory.create(builder.appModule));
    this.getPreferencesRepositoryProvider = DoubleCheck.provider(AppModule_GetPreferencesRepositoryFactory.create(builder.appModule));
    this.provideConverterFactoryProvider = AppModule_ProvideConverterFactoryFactory.create(builder.appModule);
    this.serviceGeneratorProvider = ServiceGenerator_Factory.create(provideConverterFactoryProvider);
    this.remoteRepositoryProvider = RemoteRepository_Factory.create(serviceGeneratorProvider);
    // Assigned before dataMappersProvider and every ViewModel factory that takes it.
    this.stringProvider = DoubleCheck.provider(AppModule_StringProviderFactory.create(builder.appModule));
    this.dataMappersProvider = DataMappers_Factory.create(stringProvider);
    // Its inputs, remoteRepositoryProvider and dataMappersProvider, are set just above. Every use
    // case factory below shares this one factory, yet each get still yields a new DataRepository.
    this.dataRepositoryProvider = DataRepository_Factory.create(remoteRepositoryProvider, dataMappersProvider);
    this.provideCompositeDisposableProvider = AppModule_ProvideCompositeDisposableFactory.create(builder.appModule);
    // The only use case factory that also takes the permission checker, alongside data and
    // disposables.
    this.phoneAuthorizationUseCaseProvider = PhoneAuthorizationUseCase_Factory.create(dataRepositoryProvider, provideCompositeDisposableProvider, provideSalonSelectionPermissionCheckerProvider);
    this.phoneAuthorizationViewModelProvider = PhoneAuthorizationViewModel_Factory.create(phoneAuthorizationUseCaseProvider, stringProvider);
    // This and the following use case factories take only the data repository and composite
    // disposable factories; most paired ViewModel factories add the StringProvider.
    this.recordDescriptionUseCaseProvider = RecordDescriptionUseCase_Factory.create(dataRepositoryProvider, provideCompositeDisposableProvider);
    this.recordDescriptionViewModelProvider = RecordDescriptionViewModel_Factory.create(recordDescriptionUseCaseProvider, stringProvider);
    this.recordsListUseCaseProvider = RecordsListUseCase_Factory.create(dataRepositoryProvider, provideCompositeDisposableProvider);
    this.recordsListViewModelProvider = RecordsListViewModel_Factory.create(recordsListUseCaseProvider, stringProvider);
    // Also takes the preferences singleton. This one use case factory feeds both
    // salonViewModelProvider and, further down, mainActivityViewModelProvider, and each get
    // creates a separate use case.
    this.salonActivityUseCaseProvider = SalonActivityUseCase_Factory.create(getPreferencesRepositoryProvider, dataRepositoryProvider, provideCompositeDisposableProvider);
    this.salonViewModelProvider = SalonViewModel_Factory.create(salonActivityUseCaseProvider, provideSalonSelectionPermissionCheckerProvider, stringProvider, getPreferencesRepositoryProvider);
    this.recordRepeatOrEditUseCaseProvider = RecordRepeatOrEditUseCase_Factory.create(dataRepositoryProvider, provideCompositeDisposableProvider);
    // The one ViewModel factory in the map that is built without the StringProvider.
    this.recordRepeatOrEditViewModelProvider = RecordRepeatOrEditViewModel_Factory.create(recordRepeatOrEditUseCaseProvider);
    this.discountsUseCaseProvider = DiscountsUseCase_Factory.create(dataRepositoryProvider, provideCompositeDisposableProvider);
    this.discountsViewModelProvider = DiscountsViewModel_Factory.create(discountsUseCaseProvider, stringProvider);
    this.certificatesUseCaseProvider = CertificatesUseCase_Factory.create(dataRepositoryProvider, provideCompositeDisposableProvider);
    this.certificatesViewModelProvider = CertificatesViewModel_Factory.create(certificatesUseCaseProvider, stringProvider);
    this.ticketsUseCaseProvider = TicketsUseCase_Factory.create(dataRepositoryProvider, provideCompositeDisposableProvider);
    this.ticketsViewModelProvider = TicketsViewModel_Factory.create(ticketsUseCaseProvider, stringProvider);
    this.depositsUseCaseProvider = DepositsUseCase_Factory.create(dataRepositoryProvider, provideCompositeDisposableProvider);
    this.depositsViewModelProvider = DepositsViewModel_Factory.create(depositsUseCaseProvider, stringProvider);
    this.bonusesUseCaseProvider = BonusesUseCase_Factory.create(dataRepositoryProvider, provideCompositeDisposableProvider);
    this.bonusesViewModelProvider = BonusesViewModel_Factory.create(bonusesUseCaseProvider, stringProvider);
    // Needs getPreferencesRepositoryProvider, so it must come after that field. It must also come
    // before mainActivityViewModelProvider on the next line, which consumes it.
    this.provideTokenProvider = DoubleCheck.provider(AppModule_ProvideTokenProviderFactory.create(builder.appModule, getPreferencesRepositoryProvider));
    // Reuses salonActivityUseCaseProvider, so MainActivityViewModel and SalonViewModel each
    // receive their own SalonActivityUseCase built the same way.
    this.mainActivityViewModelProvider = MainActivityViewModel_Factory.create(salonActivityUseCaseProvider, stringProvider, provideTokenProvider);
    this.notificationListUseCaseProvider = NotificationListUseCase_Factory.create(dataRepositoryProvider, provideCompositeDisposableProvider);
    this.notificationListViewModelProvider = NotificationListViewModel_Factory.create(notificationListUseCaseProvider, stringProvider);
    this.notificationDetailsUseCaseProvider = NotificationDetailsUseCase_Factory.create(dataRepositoryProvider, provideCompositeDisposableProvider);
    // Must be assigned before notificationDetailViewModelProvider, its only consumer here.
    this.timeUtilsProvider = DoubleCheck.provider(AppModule_TimeUtilsFactory.create(builder.appModule));
    this.notificationDetailViewModelProvider = NotificationDetailViewModel_Factory.create(notificationDetailsUseCaseProvider, getPreferencesRepositoryProvider, timeUtilsProvider, stringProvider);
    this.reservationEmployeeUseCaseProvider = ReservationEmployeeUseCase_Factory.create(dataRepositoryProvider, provideCompositeDisposableProvider);
    this.recordCreateViewModelProvider = RecordCreateViewModel_Factory.create(reservationEmployeeUseCaseProvider, stringProvider);
    // The capacity of 15 matches the fifteen put calls. A new ViewModel needs its own put with its
    // class as key, or the map holds no provider for it. PhotoPagerViewModel takes no
    // dependencies, so its factory is created inline here instead of being kept in a field.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(15)
        .put(PhoneAuthorizationViewModel.class, (Provider) phoneAuthorizationViewModelProvider)
        .put(RecordDescriptionViewModel.class, (Provider) recordDescriptionViewModelProvider)
        .put(RecordsListViewModel.class, (Provider) recordsListViewModelProvider)
        .put(SalonViewModel.class, (Provider) salonViewModelProvider)
        .put(RecordRepeatOrEditViewModel.class, (Provider) recordRepeatOrEditViewModelProvider)
        .put(DiscountsViewModel.class, (Provider) discountsViewModelProvider)
        .put(CertificatesViewModel.class, (Provider) certificatesViewModelProvider)
        .put(TicketsViewModel.class, (Provider) ticketsViewModelProvider)
        .put(DepositsViewModel.class, (Provider) depositsViewModelProvider)
        .put(BonusesViewModel.class, (Provider) bonusesViewModelProvider)
        .put(MainActivityViewModel.class, (Provider) mainActivityViewModelProvider)
        .put(NotificationListViewModel.class, (Provider) notificationListViewModelProvider)
        .put(NotificationDetailViewModel.class, (Provider) notificationDetailViewModelProvider)
        .put(PhotoPagerViewModel.class, (Provider) PhotoPagerViewModel_Factory.create())
        .put(RecordCreateViewModel.class, (Provider) recordCreateViewModelProvider)
        .build();
    // DoubleCheck means the factory is built from this map once, on the first get, and that one
    // instance is reused by every later injection.
    this.daggerViewModelFactoryProvider = DoubleCheck.provider(DaggerViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // Set last. The private getter methods depend on it and are reached only from inject calls
    // after construction has finished.
    this.appModule = builder.appModule;
  }

  @Override
  public void inject(PhoneAuthorizationActivity phoneAuthorizationActivity) {
    // This class has no @Inject-annotated members. There is no need to create a members injector.
  }

  /**
   * Installs only the shared ViewModel factory on the fragment.
   */
  @Override
  public void inject(PhoneAuthorizationFragment phoneAuthorizationFragment) {
    injectPhoneAuthorizationFragment(phoneAuthorizationFragment);
  }

  @Override
  public void inject(RecordDescriptionActivity recordDescriptionActivity) {
    // This class has no @Inject-annotated members. There is no need to create a members injector.
  }

  @Override
  public void inject(RecordDescriptionFragment recordDescriptionFragment) {
    injectRecordDescriptionFragment(recordDescriptionFragment);
  }

  @Override
  public void inject(RecordsListFragment recordsListFragment) {
    injectRecordsListFragment(recordsListFragment);
  }

  @Override
  public void inject(RecordsListActivity recordsListActivity) {
    // This class has no @Inject-annotated members. There is no need to create a members injector.
  }

  /**
   * Delegates to injectSalonActivity, which builds a new use case graph on each call.
   */
  @Override
  public void inject(SalonActivity salonActivity) {
    injectSalonActivity(salonActivity);
  }

  @Override
  public void inject(SalonFragment salonFragment) {
    injectSalonFragment(salonFragment);
  }

  @Override
  public void inject(RecordRepeatOrEditActivity recordRepeatOrEditActivity) {
    injectRecordRepeatOrEditActivity(recordRepeatOrEditActivity);
  }

  @Override
  public void inject(DiscountsAndCardsTabsActivity discountsAndCardsTabsActivity) {
    // This class has no @Inject-annotated members. There is no need to create a members injector.
  }

  @Override
  public void inject(DiscountsAndCardsTabsFragment discountsAndCardsTabsFragment) {
    injectDiscountsAndCardsTabsFragment(discountsAndCardsTabsFragment);
  }

  @Override
  public void inject(DiscountsFragment discountsFragment) {
    injectDiscountsFragment(discountsFragment);
  }

  @Override
  public void inject(CertificatesFragment certificatesFragment) {
    injectCertificatesFragment(certificatesFragment);
  }

  @Override
  public void inject(TicketsFragment ticketsFragment) {
    injectTicketsFragment(ticketsFragment);
  }

  @Override
  public void inject(DepositsAndBonusesTabsActivity depositsAndBonusesTabsActivity) {
    // This class has no @Inject-annotated members. There is no need to create a members injector.
  }

  @Override
  public void inject(DepositsAndBonusesTabsFragment depositsAndBonusesTabsFragment) {
    injectDepositsAndBonusesTabsFragment(depositsAndBonusesTabsFragment);
  }

  @Override
  public void inject(DepositsFragment depositsFragment) {
    injectDepositsFragment(depositsFragment);
  }

  @Override
  public void inject(BonusesFragment bonusesFragment) {
    injectBonusesFragment(bonusesFragment);
  }

  /**
   * Each call gives the service a newly built presenter.
   */
  @Override
  public void inject(AppFirebaseMessagingService appFirebaseMessagingService) {
    injectAppFirebaseMessagingService(appFirebaseMessagingService);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(SalonListActivity salonListActivity) {
    injectSalonListActivity(salonListActivity);
  }

  @Override
  public void inject(NotificationListActivity notificationListActivity) {
    // This class has no @Inject-annotated members. There is no need to create a members injector.
  }

  @Override
  public void inject(NotificationListFragment notificationListFragment) {
    injectNotificationListFragment(notificationListFragment);
  }

  @Override
  public void inject(PhotoPagerActivity photoPagerActivity) {
    injectPhotoPagerActivity(photoPagerActivity);
  }

  @Override
  public void inject(NotificationDetailActivity notificationDetailActivity) {
    // This class has no @Inject-annotated members. There is no need to create a members injector.
  }

  @Override
  public void inject(NotificationDetailFragment notificationDetailFragment) {
    injectNotificationDetailFragment(notificationDetailFragment);
  }

  @Override
  public void inject(RecordCreateActivity recordCreateActivity) {
    injectRecordCreateActivity(recordCreateActivity);
  }

  /**
   * Each inject helper writes the instance's fields through the matching MembersInjector and
   * returns the same instance. A get on daggerViewModelFactoryProvider here returns the one cached
   * factory.
   */
  private PhoneAuthorizationFragment injectPhoneAuthorizationFragment(PhoneAuthorizationFragment instance) {
    PhoneAuthorizationFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
    return instance;
  }

  private RecordDescriptionFragment injectRecordDescriptionFragment(RecordDescriptionFragment instance) {
    RecordDescriptionFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Writes three fields in order: the ViewModel factory, then the shared permission checker, then
   * the shared preferences repository.
   */
  private RecordsListFragment injectRecordsListFragment(RecordsListFragment instance) {
    RecordsListFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
    RecordsListFragment_MembersInjector.injectSalonSelectionPermissionChecker(instance, provideSalonSelectionPermissionCheckerProvider.get());
    RecordsListFragment_MembersInjector.injectPrefercencesRepository(instance, getPreferencesRepositoryProvider.get());
    return instance;
  }

  /**
   * Unlike the fragments, this activity receives a use case object directly, not a ViewModel
   * factory. getSalonActivityUseCase builds a fresh one on every injection.
   */
  private SalonActivity injectSalonActivity(SalonActivity instance) {
    SalonActivity_MembersInjector.injectUsecase(instance, getSalonActivityUseCase());
    return instance;
  }

  private SalonFragment injectSalonFragment(SalonFragment instance) {
    SalonFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
    return instance;
  }

  private RecordRepeatOrEditActivity injectRecordRepeatOrEditActivity(RecordRepeatOrEditActivity instance) {
    RecordRepeatOrEditActivity_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Receives no ViewModel factory, only the two shared singletons.
   */
  private DiscountsAndCardsTabsFragment injectDiscountsAndCardsTabsFragment(DiscountsAndCardsTabsFragment instance) {
    DiscountsAndCardsTabsFragment_MembersInjector.injectSalonSelectionPermissionChecker(instance, provideSalonSelectionPermissionCheckerProvider.get());
    DiscountsAndCardsTabsFragment_MembersInjector.injectPreferencesRepository(instance, getPreferencesRepositoryProvider.get());
    return instance;
  }

  private DiscountsFragment injectDiscountsFragment(DiscountsFragment instance) {
    DiscountsFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
    return instance;
  }

  private CertificatesFragment injectCertificatesFragment(CertificatesFragment instance) {
    CertificatesFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
    return instance;
  }

  private TicketsFragment injectTicketsFragment(TicketsFragment instance) {
    TicketsFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Gets the same pair of singletons as the discounts-and-cards tabs fragment and no ViewModel
   * factory.
   */
  private DepositsAndBonusesTabsFragment injectDepositsAndBonusesTabsFragment(DepositsAndBonusesTabsFragment instance) {
    DepositsAndBonusesTabsFragment_MembersInjector.injectSalonSelectionPermissionChecker(instance, provideSalonSelectionPermissionCheckerProvider.get());
    DepositsAndBonusesTabsFragment_MembersInjector.injectPreferencesRepository(instance, getPreferencesRepositoryProvider.get());
    return instance;
  }

  private DepositsFragment injectDepositsFragment(DepositsFragment instance) {
    DepositsFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
    return instance;
  }

  private BonusesFragment injectBonusesFragment(BonusesFragment instance) {
    BonusesFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Each injection builds a new presenter, use case and DataRepository chain through the private
   * getters, none of them cached.
   */
  private AppFirebaseMessagingService injectAppFirebaseMessagingService(AppFirebaseMessagingService instance) {
    AppFirebaseMessagingService_MembersInjector.injectPresenter(instance, getAppFirebaseMessagingPresenter());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Only the shared permission checker is injected into this activity.
   */
  private SalonListActivity injectSalonListActivity(SalonListActivity instance) {
    SalonListActivity_MembersInjector.injectSalonSelectionPermissionChecker(instance, provideSalonSelectionPermissionCheckerProvider.get());
    return instance;
  }

  /**
   * Sets the same three fields as RecordsListFragment, in the same order.
   */
  private NotificationListFragment injectNotificationListFragment(NotificationListFragment instance) {
    NotificationListFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
    NotificationListFragment_MembersInjector.injectSalonSelectionPermissionChecker(instance, provideSalonSelectionPermissionCheckerProvider.get());
    NotificationListFragment_MembersInjector.injectPrefercencesRepository(instance, getPreferencesRepositoryProvider.get());
    return instance;
  }

  private PhotoPagerActivity injectPhotoPagerActivity(PhotoPagerActivity instance) {
    PhotoPagerActivity_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * The factory is written through ProgressBarFragment_MembersInjector, the injector for a type in
   * the base fragment package, not through an injector named after this fragment.
   */
  private NotificationDetailFragment injectNotificationDetailFragment(NotificationDetailFragment instance) {
    ProgressBarFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
    return instance;
  }

  private RecordCreateActivity injectRecordCreateActivity(RecordCreateActivity instance) {
    RecordCreateActivity_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Collects the one required module before the component exists. A builder can be built more than
   * once, and each build creates a separate component whose DoubleCheck singletons are distinct,
   * although all of them use the same module instance.
   */
  public static final class Builder {
    /**
     * Null until appModule(...) is called; build checks it before constructing anything.
     */
    private AppModule appModule;

    /**
     * Private, so instances come only from DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Fails fast when no module was given. For example, builder().build() with no appModule call
     * throws IllegalStateException whose message starts with AppModule's canonical name, before
     * initialize runs.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null module. A second call
     * replaces the earlier module, and the method returns this for chaining.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
