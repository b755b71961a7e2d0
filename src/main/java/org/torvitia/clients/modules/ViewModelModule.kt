/*
 * Dagger module that binds the app's view-model factory and registers each view model in a
 * multibound map. The map's key is the view model's class. Each @Binds @IntoMap method adds
 * exactly one entry, with its key taken from the @ViewModelKey annotation. Dagger collects the
 * entries into one map that can be injected where the factory needs it. A view model with no
 * method here is absent from that map. Dagger rejects two entries with the same key at compile
 * time. Each parameter type must itself be constructible by Dagger, for example through an @Inject
 * constructor.
 */
package org.torvitia.clients.modules

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import org.torvitia.clients.MainActivityViewModel
import org.torvitia.clients.RecordsCreate.RecordCreateViewModel
import org.torvitia.clients.Salons.SalonViewModel
import org.torvitia.clients.ui.base.viewmodel.DaggerViewModelFactory
import org.torvitia.clients.ui.base.viewmodel.ViewModelKey
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationViewModel
import org.torvitia.clients.ui.component.depositsandbonuses.bonuses.BonusesViewModel
import org.torvitia.clients.ui.component.depositsandbonuses.deposits.DepositsViewModel
import org.torvitia.clients.ui.component.discountsandcards.fragments.certificates.CertificatesViewModel
import org.torvitia.clients.ui.component.discountsandcards.fragments.discounts.DiscountsViewModel
import org.torvitia.clients.ui.component.discountsandcards.fragments.tickets.TicketsViewModel
import org.torvitia.clients.ui.component.notification.detail.NotificationDetailViewModel
import org.torvitia.clients.ui.component.notification.list.NotificationListViewModel
import org.torvitia.clients.ui.component.photoPagerActivity.PhotoPagerViewModel
import org.torvitia.clients.ui.component.records.description.RecordDescriptionViewModel
import org.torvitia.clients.ui.component.records.list.RecordsListViewModel
import org.torvitia.clients.ui.component.records.repeatoredit.RecordRepeatOrEditViewModel

@Module
abstract class ViewModelModule {

    /**
     * Any request for ViewModelProvider.Factory, such as the injected field in
     * ProgressBarFragment, receives a DaggerViewModelFactory.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: DaggerViewModelFactory): ViewModelProvider.Factory

    /**
     * The pattern repeats below: the annotation class and the parameter type name the same view
     * model, so a lookup by class returns that type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MainActivityViewModel::class)
    abstract fun bindMainActivityViewModel(viewModel: MainActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PhoneAuthorizationViewModel::class)
    abstract fun bindPhoneAuthorizationViewModel(viewModel: PhoneAuthorizationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RecordsListViewModel::class)
    abstract fun bindRecordsListViewModel(viewModel: RecordsListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RecordRepeatOrEditViewModel::class)
    abstract fun bindRecordRepeatOrEditViewModel(viewModel: RecordRepeatOrEditViewModel): ViewModel

    /**
     * The entry's key comes from the annotation, not the method name. The name says Creator, but
     * the entry is stored under RecordCreateViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RecordCreateViewModel::class)
    abstract fun bindRecordCreatorViewModel(viewModel: RecordCreateViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RecordDescriptionViewModel::class)
    abstract fun bindRecordDescriptionViewModel(viewModel: RecordDescriptionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NotificationListViewModel::class)
    abstract fun bindNotificationListViewModel(viewModel: NotificationListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NotificationDetailViewModel::class)
    abstract fun bindNotificationDetailsViewModel(viewModel: NotificationDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PhotoPagerViewModel::class)
    abstract fun bindPhotoPagerViewModel(viewModel: PhotoPagerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BonusesViewModel::class)
    abstract fun bindBonusesViewModel(viewModel: BonusesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CertificatesViewModel::class)
    abstract fun bindCertificatesViewModel(viewModel: CertificatesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DiscountsViewModel::class)
    abstract fun bindDiscountsViewModel(viewModel: DiscountsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DepositsViewModel::class)
    abstract fun bindDepositsViewModel(viewModel: DepositsViewModel): ViewModel

    /**
     * Entry order does not matter, because the collected map is keyed by class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SalonViewModel::class)
    abstract fun bindSalonViewModel(viewModel: SalonViewModel): ViewModel

    /**
     * A new view model needs another method in this same form. Otherwise no entry exists for its
     * class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TicketsViewModel::class)
    abstract fun bindTicketsViewModel(viewModel: TicketsViewModel): ViewModel
}
