package org.torvitia.clients.SalonsList;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.torvitia.clients.App;
import org.torvitia.clients.R;
import org.torvitia.clients.shared.RecyclerItemClickListener;
import org.torvitia.clients.utils.PreferencesRepository;
import org.torvitia.clients.utils.SalonSelectionPermissionChecker;

/**
 * The salons the app holds, as cards with their photos. Choosing one makes it the selected salon
 * and closes the list.
 */
public class SalonListActivity extends AppCompatActivity {

    @Inject
    SalonSelectionPermissionChecker salonSelectionPermissionChecker;

    private PreferencesRepository preferencesRepository;

    // Index-aligned with the cards, so a card's position gives its salon code.
    private List<PreferencesRepository.Salon> savedSalons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).provideAppComponent().inject(this);
        setContentView(R.layout.activity_salon_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_salon_list);
        toolbar.setTitle(getString(R.string.salon_list_title));

        preferencesRepository = new PreferencesRepository(getApplicationContext());
        savedSalons = preferencesRepository.getSalons();
        if (savedSalons == null) {
            savedSalons = new ArrayList<>();
        }

        // The saved salons carry a name and a photo only; the other card fields stay empty, and
        // an empty distance hides its row.
        List<Salon> salons = new ArrayList<>();
        for (PreferencesRepository.Salon saved : savedSalons) {
            salons.add(new Salon(saved.getName() == null ? "" : saved.getName(), "", "", "", "", "",
                    saved.getImage() == null ? "" : saved.getImage()));
        }

        RecyclerView rv = (RecyclerView) findViewById(R.id.recycler_view_salons);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new SalonListRVAdapter(salons));
        rv.addOnItemTouchListener(new RecyclerItemClickListener(this, rv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectSalon(position);
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }

    /**
     * Only where changing the salon is allowed; otherwise the list just shows the salons.
     */
    void selectSalon(int position) {
        if (!salonSelectionPermissionChecker.allowChangeSalon()) {
            return;
        }
        preferencesRepository.setSeletecedSalonID(savedSalons.get(position).getCode());
        finish();
    }
}
