package org.torvitia.clients.SalonsList;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.torvitia.clients.App;
import org.torvitia.clients.R;
import org.torvitia.clients.Salons.SalonActivity;
import org.torvitia.clients.data.DataRepository;
import org.torvitia.clients.data.entitiesanderrors.BaseResponse;
import org.torvitia.clients.data.entitiesanderrors.SalonListItem;
import org.torvitia.clients.data.remote.RemoteRepository;
import org.torvitia.clients.data.remote.ServiceGenerator;
import org.torvitia.clients.data.utils.DataMappers;
import org.torvitia.clients.modules.AppModule;
import org.torvitia.clients.shared.RecyclerItemClickListener;
import org.torvitia.clients.ui.base.AbstractFragmentActivityKt;
import org.torvitia.clients.utils.PreferencesRepository;
import org.torvitia.clients.utils.SalonSelectionPermissionChecker;
import org.torvitia.clients.utils.StringProviderImplementation;

/**
 * The salons of the entered codes, as cards with their photos, address, hours and capacity.
 * Choosing one makes it the selected salon and opens its screen in place of all screens before.
 */
public class SalonListActivity extends AppCompatActivity {

    @Inject
    SalonSelectionPermissionChecker salonSelectionPermissionChecker;

    private PreferencesRepository preferencesRepository;

    private DataRepository dataRepository;

    private final CompositeDisposable disposables = new CompositeDisposable();

    // Index-aligned with the cards, so a card's position gives its salon code.
    private final List<Integer> salonCodes = new ArrayList<>();

    private final List<Salon> salons = new ArrayList<>();

    private SalonListRVAdapter adapter;

    private RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).provideAppComponent().inject(this);
        setContentView(R.layout.activity_salon_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_salon_list);
        toolbar.setTitle(getString(R.string.salon_list_title));

        preferencesRepository = new PreferencesRepository(getApplicationContext());
        // Built the way DaggerAppComponent builds it; the component injects only the checker here.
        dataRepository = new DataRepository(
                new RemoteRepository(new ServiceGenerator(new AppModule(getApplication()).provideConverterFactory())),
                new DataMappers(new StringProviderImplementation(getApplicationContext())));

        rv = (RecyclerView) findViewById(R.id.recycler_view_salons);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SalonListRVAdapter(salons);
        rv.setAdapter(adapter);
        rv.addOnItemTouchListener(new RecyclerItemClickListener(this, rv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectSalon(position);
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        loadSalons();
    }

    /**
     * The salons of the entered codes with their cards' details. No city or location is known
     * here, so the city goes empty (the parameter may not be null) and, with no location to sort
     * by distance from, the server's order is kept.
     */
    void loadSalons() {
        String codes = TextUtils.join(",", preferencesRepository.getEnteredSalonCodes());
        disposables.add(dataRepository.getSalonsList("", preferencesRepository.getToken(), null, null, null, codes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<SalonListItem>>>() {
                    @Override
                    public void accept(BaseResponse<List<SalonListItem>> response) {
                        if (response.getCode() != null && response.getCode() == 0 && response.getResult() != null) {
                            showSalons(response.getResult());
                        } else {
                            showError(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        showError(null);
                    }
                }));
    }

    // The adapter calls equals on photoUrl and distance, so no card field may stay null.
    private void showSalons(List<SalonListItem> items) {
        salonCodes.clear();
        salons.clear();
        for (SalonListItem item : items) {
            salonCodes.add(item.getId());
            salons.add(new Salon(orEmpty(item.getName()), orEmpty(item.getAddress()), orEmpty(item.getDistance()),
                    orEmpty(item.getWorkingTimeWeekdays()), orEmpty(item.getWorkingTimeWeekends()),
                    orEmpty(item.getCapacity()), orEmpty(item.getPhoto())));
        }
        adapter.notifyDataSetChanged();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private void showError(String message) {
        Snackbar.make(rv, message != null ? message : getString(R.string.an_error_occurred_try_again), Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadSalons();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Only where changing the salon is allowed; otherwise the list just shows the salons.
     */
    void selectSalon(int position) {
        if (!salonSelectionPermissionChecker.allowChangeSalon()) {
            return;
        }
        preferencesRepository.setSeletecedSalonID(salonCodes.get(position));
        // Clears the task, so no screen of the old salon stays under the chosen one's.
        AbstractFragmentActivityKt.startActivityWithClearTask(this, SalonActivity.class);
        finish();
    }
}
