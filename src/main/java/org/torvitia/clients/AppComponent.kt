/*
 * Declares the application-wide Dagger component that builds objects from AppModule and
 * ViewModelModule and fills the @Inject fields of activities, fragments and the Firebase messaging
 * service. Dagger generates DaggerAppComponent from this interface, and App builds one instance of
 * it in onCreate and keeps it in App.appComponent. Each screen calls the inject overload for its
 * own type, usually early in its lifecycle, before it reads any injected field. Because all
 * callers share that one component instance, bindings scoped @Singleton in the modules are created
 * once and then reused across every screen and the service.
 */
package org.torvitia.clients

import dagger.Component
import javax.inject.Singleton
import org.torvitia.clients.RecordsCreate.RecordCreateActivity
import org.torvitia.clients.Salons.SalonActivity
import org.torvitia.clients.Salons.SalonFragment
import org.torvitia.clients.SalonsList.SalonListActivity
import org.torvitia.clients.modules.AppModule
import org.torvitia.clients.modules.ViewModelModule
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationActivity
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationFragment
import org.torvitia.clients.ui.component.depositsandbonuses.DepositsAndBonusesTabsActivity
import org.torvitia.clients.ui.component.depositsandbonuses.DepositsAndBonusesTabsFragment
import org.torvitia.clients.ui.component.depositsandbonuses.bonuses.BonusesFragment
import org.torvitia.clients.ui.component.depositsandbonuses.deposits.DepositsFragment
import org.torvitia.clients.ui.component.discountsandcards.DiscountsAndCardsTabsActivity
import org.torvitia.clients.ui.component.discountsandcards.DiscountsAndCardsTabsFragment
import org.torvitia.clients.ui.component.discountsandcards.fragments.certificates.CertificatesFragment
import org.torvitia.clients.ui.component.discountsandcards.fragments.discounts.DiscountsFragment
import org.torvitia.clients.ui.component.discountsandcards.fragments.tickets.TicketsFragment
import org.torvitia.clients.ui.component.notification.detail.NotificationDetailActivity
import org.torvitia.clients.ui.component.notification.detail.NotificationDetailFragment
import org.torvitia.clients.ui.component.notification.list.NotificationListActivity
import org.torvitia.clients.ui.component.notification.list.NotificationListFragment
import org.torvitia.clients.ui.component.photoPagerActivity.PhotoPagerActivity
import org.torvitia.clients.ui.component.records.description.RecordDescriptionActivity
import org.torvitia.clients.ui.component.records.description.RecordDescriptionFragment
import org.torvitia.clients.ui.component.records.list.RecordsListActivity
import org.torvitia.clients.ui.component.records.list.RecordsListFragment
import org.torvitia.clients.ui.component.records.repeatoredit.RecordRepeatOrEditActivity
import org.torvitia.clients.utils.firebase.AppFirebaseMessagingService

@Singleton
@Component(modules = [AppModule::class, ViewModelModule::class])
interface AppComponent {
    fun inject(mainActivity: MainActivity)

    fun inject(screen: RecordCreateActivity)

    fun inject(salonActivity: SalonActivity)

    fun inject(salonFragment: SalonFragment)

    fun inject(salonListActivity: SalonListActivity)

    fun inject(phoneAuthorizationActivity: PhoneAuthorizationActivity)

    fun inject(phoneAuthorizationFragment: PhoneAuthorizationFragment)

    fun inject(depositsAndBonusesTabsActivity: DepositsAndBonusesTabsActivity)

    fun inject(depositsAndBonusesTabsFragment: DepositsAndBonusesTabsFragment)

    fun inject(bonusesFragment: BonusesFragment)

    fun inject(depositsFragment: DepositsFragment)

    fun inject(discountsAndCardsTabsActivity: DiscountsAndCardsTabsActivity)

    fun inject(discountsAndCardsTabsFragment: DiscountsAndCardsTabsFragment)

    fun inject(certificatesFragment: CertificatesFragment)

    fun inject(discountsFragment: DiscountsFragment)

    fun inject(ticketsFragment: TicketsFragment)

    fun inject(screen: NotificationDetailActivity)

    fun inject(screen: NotificationDetailFragment)

    fun inject(notificationListActivity: NotificationListActivity)

    fun inject(screen: NotificationListFragment)

    fun inject(screen: PhotoPagerActivity)

    fun inject(recordDescriptionActivity: RecordDescriptionActivity)

    fun inject(recordDescriptionFragment: RecordDescriptionFragment)

    fun inject(recordsListActivity: RecordsListActivity)

    fun inject(recordsListFragment: RecordsListFragment)

    fun inject(recordRepeatOrEditActivity: RecordRepeatOrEditActivity)

    /**
     * Services are injected the same way as screens, so the messaging service gets the same
     * singleton instances that the activities and fragments share.
     */
    fun inject(appFirebaseMessagingService: AppFirebaseMessagingService)
}
