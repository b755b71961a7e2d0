/*
 * Runs a four-page booking wizard. The client picks services from one department, then an
 * employee, then a date and time, and finally enters a name and phone and confirms with a
 * four-digit code. Service, schedule, time and confirmation requests go through callAPI and return
 * in processFinish, which routes each response by its request id. The employee list, the price
 * check and the appointment itself go through RecordCreateViewModel and arrive at the LiveData
 * observers set up in init. The basket, chosen attributes, employee, date, time and record_id are
 * fields shared by every step, and each response handler builds the next page.
 */
package org.torvitia.clients.RecordsCreate;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applidium.headerlistview.HeaderListView;
import com.applidium.headerlistview.SectionAdapter;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;
import org.torvitia.clients.API.APITask;
import org.torvitia.clients.API.AsyncResponse;
import org.torvitia.clients.App;
import org.torvitia.clients.Employee.Employee;
import org.torvitia.clients.Employee.EmployeeRVAdapter;
import org.torvitia.clients.MainActivity;
import org.torvitia.clients.R;
import org.torvitia.clients.Salons.SalonActivity;
import org.torvitia.clients.data.entitiesanderrors.MakeRecordParams;
import org.torvitia.clients.data.entitiesanderrors.MakeRecordResult;
import org.torvitia.clients.data.entitiesanderrors.RecordCheckParams;
import org.torvitia.clients.data.entitiesanderrors.RecordCheckResponse;
import org.torvitia.clients.data.entitiesanderrors.ReservationEmployee;
import org.torvitia.clients.data.entitiesanderrors.SelectedService;
import org.torvitia.clients.shared.MaskedEditText;
import org.torvitia.clients.shared.RecyclerItemClickListener;
import org.torvitia.clients.shared.Utils;
import org.torvitia.clients.utils.ProcedureCountStirngBuilder;
import org.torvitia.clients.utils.view.CounterView;

/**
 * Receives APITask responses through AsyncResponse (processFinish, processFailed) and calendar
 * picks through onDateSet. The pages are slides added with addSlide from the RecordCreateSlider
 * base class.
 */
public class RecordCreateActivity extends RecordCreateSlider implements AsyncResponse, DatePickerDialog.OnDateSetListener {
    private static String empty_phone = "+7 (   )    -  -";

    /**
     * Both are created in setupServices once the services response arrives. The adapter is null
     * before that, which the search listener checks.
     */
    private HeaderListView headerlistview;
    private SectionAdapter headerlistviewAdapter;

    public HashMap<String, ArrayList<String>> schedule;
    /**
     * Free dates for the selected employee, as text in the same day.month.year form that onDateSet
     * builds. The date grid shows a window of them, and the calendar offers all of them.
     */
    public ArrayList<String> schedule_date;
    /**
     * Free times for selected_date. selected_time is taken from this list, so the time click can
     * find its old position with indexOf.
     */
    public ArrayList<String> schedule_time;

    private RecyclerView rv;
    private RecyclerView rv2;
    /**
     * Cells of the date grid: up to four schedule dates, followed by one calendar cell whose date
     * is empty.
     */
    public List<DateItem> date_items;
    public List<TimeItem> time_items;
    private RecyclerView rv3;
    private RecyclerView rv4;
    private LinearLayoutManager llm;
    private LinearLayoutManager llm2;
    private GridLayoutManager llm3;
    private LinearLayoutManager llm4;
    private EmployeeRVAdapter employeeRVAdapter;
    private DateRVAdapter dateRVAdapter;
    private TimeRVAdapter timeRVAdapter;
    private String selectedEmployeeName;

    /**
     * departments is what the section list renders, and the search filter replaces it.
     * departmentsALL keeps the full list from the services response, so an empty query can restore
     * it.
     */
    public ArrayList<ServiceDepartment> departments;
    public ArrayList<ServiceDepartment> departmentsALL;
    private String currency;
    /**
     * Holds the id, not the section index, of the department the basket belongs to. It is 0 before
     * the first tap.
     */
    private int selected_department = 0;
    /**
     * Holds the department id when the basket's department has link "cabinet", and 0 otherwise. It
     * is sent with the employee, schedule, time and record requests.
     */
    private int selected_cabinet_id = 0;
    private ServiceBasket serviceBasket = new ServiceBasket();
    /**
     * Maps a service id to its chosen attribute id. A service gets its first attribute here the
     * first time its selected row is drawn, and its radio group updates the entry. Every request
     * list is built from this map.
     */
    private Map<Integer, Integer> selected_attributes = new HashMap<>();
    /**
     * Maps a section index to its expanded flag. numberOfRows and the header arrow read it, so
     * each section index needs an entry before the list is drawn.
     */
    private Map<Integer, Boolean> departments_state = new HashMap<>();
    /**
     * Index in schedule_date of the first date shown in the date grid.
     */
    private int selected_date_offset = 0;
    /**
     * Id of the record the server created; it stays 0 until makeAppointment returns one.
     * onDonePressed uses it to choose between creating the record and sending the code.
     */
    private int record_id = 0;
    /**
     * Set once onDonePressed has submitted the name and phone. After that, leaving the date and
     * time page calls makeAppointment again instead of recordCheck.
     */
    private Boolean user_data_screen_passed = false;
    /**
     * The chosen employee, or the placeholder at index 0 of employees. While it is set, its record
     * price and duration replace the sums taken from the basket.
     */
    private Employee selected_employee;
    private int total_duration = 0;
    private int total_services = 0;
    private double total_price = 0;
    /**
     * The largest attribute id across all services. Each radio group gets the service id plus this
     * value as its view id, which keeps group ids apart from the radio buttons, whose ids are
     * attribute ids.
     */
    private int radiogroup_offset = 0;
    private String selected_date;
    private String selected_time;
    /**
     * Maps a request id to the string resource id of the API called. callAPI fills it and
     * processFinish reads it to tell responses apart.
     */
    public HashMap<String, Integer> apiRequestsQueue = new HashMap<>();
    /**
     * Phone mask set by initPhoneField; phoneDigitCount derives the required digit count from it.
     */
    private String phone_format;
    private SharedPreferences settings;

    /**
     * A placeholder entry for any employee sits at index 0, followed by the employees from the
     * view model. Positions in the employee list match these indexes.
     */
    private ArrayList<Employee> employees;
    private Context context = this;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    RecordCreateViewModel viewModel;

    @Override
    public void init(Bundle savedInstanceState) {
        ((App) getApplication()).provideAppComponent().inject(this);
        // The injected factory builds the view model. ViewModelProviders keeps one instance per
        // activity across configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RecordCreateViewModel.class);

        viewModel.getEmployees().observe(this, new Observer<List<ReservationEmployee>>() {
            @Override
            public void onChanged(@Nullable List<ReservationEmployee> list) {
                // A null list is handled as empty, which shows the no-employee dialog.
                if (list != null) {
                    handleEmployeeList(list);
                } else {
                    handleEmployeeList(new ArrayList<ReservationEmployee>());
                }
            }
        });

        viewModel.getRecordFinalData().observe(this, new Observer<RecordCheckResponse>() {
            @Override
            public void onChanged(@Nullable RecordCheckResponse info) {
                // The server-checked price and duration replace the local totals. A missing value
                // becomes 0 through check().
                if (info != null) {
                    Integer totalPrice = info.getRecord_price();
                    String employeeName = info.getEmployee_name();
                    Integer duration = info.getRecord_duration();

                    total_price = check(totalPrice);
                    total_duration = check(duration);
                    selectedEmployeeName = employeeName;
                    updateRecordInfo();
                }
            }
        });

        viewModel.getLoadingFinalInfo().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean value) {
                View indicator = findViewById(R.id.loadingIndicatorFragment4);
                View scrollView = findViewById(R.id.record_create_fragment_4_scroll_view);
                // True shows the spinner in place of the summary; false or null shows the summary.
                indicator.setVisibility(value != null && value ? View.VISIBLE : View.INVISIBLE);
                scrollView.setVisibility(value != null && value ? View.INVISIBLE : View.VISIBLE);
            }
        });

        viewModel.getOnMakeAppointmentResult().observe(this, new Observer<MakeRecordResult>() {
            @Override
            public void onChanged(@Nullable MakeRecordResult result) {
                // A result without a record keeps the previous record_id. While that id is 0,
                // onDonePressed stays in its create branch.
                if (result != null) {
                    record_id = result.getRecordId();
                }
                Log.v("PROGRESS", String.valueOf(record_id));
            }
        });

        viewModel.getMessage().observe(this, new Observer<RecordCreateViewModel.Result>() {
            @Override
            public void onChanged(@Nullable RecordCreateViewModel.Result result) {
                // A ServiceError carries the server's code, which processFailed uses to choose the
                // dialog. Any other error is shown with code -1 and its own message.
                Throwable error = result.getError();
                if (error instanceof RecordCreateViewModel.ServiceError) {
                    RecordCreateViewModel.ServiceError serviceError = (RecordCreateViewModel.ServiceError) error;
                    processFailed(serviceError.getCode(), serviceError.getMessage());
                } else {
                    processFailed(-1, error.getMessage());
                }
            }
        });

        RecordCreateActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        // The salon was chosen earlier and stored in these preferences. Its id scopes every
        // request here, and its currency suffix formats every price. Services are requested before
        // the slides are added, and their response fills the first page.
        settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        int current_salon_id = settings.getInt("selectedSalonID", 0);
        currency = settings.getString("selectedSalonCurrency", " руб.");
        Log.v("SELECTED_SALON", String.valueOf(current_salon_id));
        callAPI(R.string.api_salon_services, String.valueOf(current_salon_id), "true");

        // Slide order gives the page index that onNextPressed, onPrevPressed and processFailed
        // switch on: 0 services, 1 employees, 2 date and time, 3 contact and confirmation.
        addSlide(RecordCreateFragment.newInstance(R.layout.record_create_fragment_1));
        addSlide(RecordCreateFragment.newInstance(R.layout.record_create_fragment_2));
        addSlide(RecordCreateFragment.newInstance(R.layout.record_create_fragment_3));
        addSlide(RecordCreateFragment.newInstance(R.layout.record_create_fragment_4));

        setupUI();
    }

    /**
     * Unboxes a nullable Integer, turning null into 0.
     */
    int check(Integer value) {
        return value == null ? 0 : value;
    }

    private void setupUI() {
        Log.v("PROGRESS", "setupUI");

        Window window = getWindow();
        // Keeps the keyboard hidden when the wizard opens, because the text fields are on the last
        // page.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // setStatusBarColor needs the window to draw its own system bar background without
        // translucency. That setter exists from Lollipop on, hence the version check.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.textColorPrimary));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_close_inverted);
        toolbar.setTitle(getString(R.string.online_appointment));
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The close icon leaves the wizard entirely instead of stepping back one page.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToSalonActivity();
            }
        });
    }

    /**
     * Applies the salon's phone mask to the phone field, with '#' standing for a typed digit. If
     * the field is not found in the view tree, nothing is set and phone_format stays unset.
     */
    public void initPhoneField() {
        MaskedEditText phone = findViewById(R.id.phone);
        if (phone != null) {
            phone.setCharRepresentation('#');
            String phoneFormat = settings.getString("selectedSalonPhoneMask", "+7 (###) ###-##-##");
            phone.setMask(phoneFormat);
            phone_format = phoneFormat;
        }
    }

    /**
     * Hardware back steps one page back and leaves the wizard only from the first page. Unlike
     * onPrevPressed, it keeps selected_employee.
     */
    @Override
    public void onBackPressed() {
        ViewPager viewPager = findViewById(R.id.view_pager);
        if (viewPager.getCurrentItem() == 0) {
            returnToSalonActivity();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    /**
     * CLEAR_TOP brings an existing SalonActivity forward and closes the activities above it.
     * Finishing this activity and reversing the slide animation completes the exit.
     */
    public void returnToSalonActivity() {
        Intent intent = new Intent(getApplicationContext(), SalonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
        RecordCreateActivity.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // filter services by name while typing
                Log.i("TORVITIA1", "SearchString - " + newText);
                // Nothing to filter until the service list has come.
                if (headerlistviewAdapter == null) return false;

                // An empty query restores every department. Otherwise each department is rebuilt
                // with only the services whose name contains the query, ignoring case, and
                // departments with no match are dropped. For example, "cut" keeps a department's
                // "Haircut" and hides its other services.
                if (newText.length() == 0) {
                    Log.i("TORVITIA1", "SearchString - is 0");
                    departments = new ArrayList<>();
                    departments.addAll(departmentsALL);
                    headerlistviewAdapter.notifyDataSetChanged();
                } else {
                    departments = new ArrayList<>();
                    for (ServiceDepartment d : departmentsALL) {
                        Boolean ok = false;
                        ArrayList<Service> newServices = new ArrayList<>();
                        for (Service s : d.services) {
                            if (s.name.toLowerCase().contains(newText.toLowerCase())) {
                                newServices.add(s);
                                Log.i("TORVITIA1", "Name - " + s.name);
                                ok = true;
                            }
                        }
                        if (ok) {
                            // A new department object holds the filtered services, so the matching
                            // entry in departmentsALL keeps its full list.
                            ServiceDepartment newDepartment = new ServiceDepartment(d.id, d.name, d.link, newServices);
                            departments.add(newDepartment);
                        }
                    }

                    headerlistviewAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });

        return true;
    }

    /**
     * Builds the first page from departments. It computes radiogroup_offset, installs a sectioned
     * adapter whose sections are departments and whose rows are their services, and hides the
     * loading spinner. It expects departments and departments_state to be filled by the services
     * response.
     */
    public void setupServices() {

        // Example: if the highest attribute id is 40, service 7's radio group gets id 47, and the
        // group's listener subtracts 40 to recover 7.
        for (int i = 0; i < departments.size(); i++) {
            for (int j = 0; j < departments.get(i).services.size(); j++) {
                for (int k = 0; k < departments.get(i).services.get(j).attributes.size(); k++) {
                    if (departments.get(i).services.get(j).attributes.get(k).id > radiogroup_offset) {
                        radiogroup_offset = departments.get(i).services.get(j).attributes.get(k).id;
                    }
                }
            }
        }

        headerlistview = (HeaderListView) findViewById(R.id.services_list);
        headerlistviewAdapter = new SectionAdapter() {
            @Override
            public int numberOfSections() {
                return departments.size();
            }

            @Override
            public int numberOfRows(int section) {
                // A collapsed section reports no rows, so only expanded departments show their
                // services.
                if (section < 0) return 0;
                if (departments_state.get(section)) {
                    return departments.get(section).services.size();
                } else {
                    return 0;
                }
            }

            @Override
            public View getRowView(int section, int row, View convertView, ViewGroup parent) {
                // Rows are recycled, so every view state below is set in both branches for the
                // current service.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(getResources().getLayout(R.layout.record_create_item), null);
                }

                CounterView quantityCounter = convertView.findViewById(R.id.quantity_counter);


                TextView title1 = (TextView) convertView.findViewById(R.id.service_name);
                title1.setText(departments.get(section).services.get(row).name);

                // An empty description hides its text view, so the row takes no space for it.
                if (departments.get(section).services.get(row).description.equals("")) {
                    convertView.findViewById(R.id.service_description).setVisibility(View.GONE);
                } else {
                    convertView.findViewById(R.id.service_description).setVisibility(View.VISIBLE);
                }

                TextView description = (TextView) convertView.findViewById(R.id.service_description);
                description.setText(departments.get(section).services.get(row).description);

                // "От " prefixes prices marked as not final. The formatted price follows, then a
                // dot separator and the formatted duration.
                String price_string = (departments.get(section).services.get(row).price_not_final ? "От " : "")
                        + Utils.formatMoney(departments.get(section).services.get(row).price, currency)
                        + " ● " + Utils.formatDuration(context, departments.get(section).services.get(row).duration);
                TextView priceDuration = (TextView) convertView.findViewById(R.id.service_price_duration);
                priceDuration.setText(price_string);

                LinearLayout attributes_container = (LinearLayout) convertView.findViewById(R.id.attributes);

                final Service service = departments.get(section).services.get(row);
                final ServiceSelection selection = serviceBasket.get(departments.get(section).services.get(row).id);
                // The quantity counter appears only for selected services that allow changing the
                // quantity. An unselected row starts its counter at 1.
                final boolean isAttributeVisible =
                        service.can_change_qty && selection != null;
                quantityCounter.setVisibility(isAttributeVisible ? View.VISIBLE : View.GONE);
                // The listener is detached before the count is set. Setting a recycled row's value
                // therefore cannot reach the callback of the service the view showed before.
                quantityCounter.setOnCountChanged(null);
                quantityCounter.setCountValue(selection != null ? selection.getQuantity() : 1);
                quantityCounter.setOnCountChanged(new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer newQuantity) {
                        // A new quantity replaces the basket entry, and 0 removes the service
                        // through ServiceBasket.put. The totals are then recomputed.
                        if (service.can_change_qty) {
                            serviceBasket.put(service, newQuantity);
                            updateSelectedServicesInfo();
                        }

                        return Unit.INSTANCE;
                    }
                });

                // A selected service shows a check icon and its attribute choice. The container is
                // emptied first because a recycled row may still hold another service's radio
                // group.
                if (serviceBasket.get(departments.get(section).services.get(row).id) != null) {

                    convertView.findViewById(R.id.selected_icon).setVisibility(View.VISIBLE);
                    attributes_container.removeAllViews();

                    // The first attribute is the default choice and is stored at once, so the
                    // request lists built in onNextPressed find an attribute for each selected
                    // service. This needs at least one attribute per service.
                    int checkedId = departments.get(section).services.get(row).attributes.get(0).id;
                    if (selected_attributes.containsKey(departments.get(section).services.get(row).id)) {
                        checkedId = selected_attributes.get(departments.get(section).services.get(row).id);
                    } else {
                        selected_attributes.put(departments.get(section).services.get(row).id, checkedId);
                    }

                    Log.v("checkedId", String.valueOf(checkedId));

                    // A radio group appears only when there is more than one attribute to choose
                    // from.
                    if (departments.get(section).services.get(row).attributes.size() > 1) {
                        final RadioButton[] rb = new RadioButton[departments.get(section).services.get(row).attributes.size()];
                        RadioGroup rg = new RadioGroup(getApplicationContext());

                        rg.setId(departments.get(section).services.get(row).id + radiogroup_offset);
                        rg.setOrientation(RadioGroup.VERTICAL);

                        Log.v("RadioGroupId", String.valueOf(departments.get(section).services.get(row).id));

                        for (int i = 0; i < departments.get(section).services.get(row).attributes.size(); i++) {
                            rb[i] = new RadioButton(getApplicationContext());
                            rb[i].setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            rb[i].setFocusable(false);
                            rb[i].setTextColor(getResources().getColor(R.color.primary));
                            int colorId = ContextCompat.getColor(getApplicationContext(), R.color.primary);
                            // setButtonTintList exists from Lollipop on; older devices keep the
                            // default button colour.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                rb[i].setButtonTintList(ColorStateList.valueOf(colorId));
                            }
                            // The label reads attribute name, " - ", then "от " for a price that
                            // is not final, then the formatted price.
                            String text = departments.get(section).services.get(row).attributes.get(i).name + " - ";
                            if (departments.get(section).services.get(row).attributes.get(i).price_not_final)
                                text += "от ";
                            text += Utils.formatMoney(departments.get(section).services.get(row).attributes.get(i).price, currency);

                            rb[i].setText(text);
                            rb[i].setId(departments.get(section).services.get(row).attributes.get(i).id);
                            // The button whose id matches the stored or default attribute starts
                            // checked.
                            if (rb[i].getId() == checkedId) {
                                Log.v("setChecked", String.valueOf(checkedId));
                                rb[i].setChecked(true);
                            }
                            rg.addView(rb[i]);
                        }

                        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                Log.v("ATTRIBUTE_ID", String.valueOf(checkedId));
                                Log.v("SERVICE_ID", String.valueOf(group.getId()));
                                // Subtracting the offset turns the group id back into the service
                                // id. The totals are then recomputed with the new attribute's
                                // price.
                                selected_attributes.put(group.getId() - radiogroup_offset, checkedId);
                                updateSelectedServicesInfo();
                            }
                        });

                        attributes_container.addView(rg);
                        attributes_container.setVisibility(View.VISIBLE);
                    } else {
                        attributes_container.setVisibility(View.GONE);
                    }

                } else {
                    // An unselected row hides the check icon and any attribute choices.
                    convertView.findViewById(R.id.selected_icon).setVisibility(View.GONE);
                    attributes_container.setVisibility(View.GONE);
                }
                return convertView;
            }

            @Override
            public Object getRowItem(int section, int row) {
                return null;
            }

            // Two header view types alternate between even and odd sections; both inflate the same
            // header layout.
            @Override
            public int getSectionHeaderViewTypeCount() {
                return 2;
            }

            @Override
            public boolean hasSectionHeaderView(int section) {
                return true;
            }

            @Override
            public int getSectionHeaderItemViewType(int section) {
                return section % 2;
            }


            @Override
            public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(getResources().getLayout(R.layout.record_create_header), null);
                }

                TextView title = (TextView) convertView.findViewById(android.R.id.text1);
                title.setText(departments.get(section).name);

                ImageView department_state = (ImageView) convertView.findViewById(R.id.department_state_icon);
                // The arrow points up for an expanded department and down for a collapsed one.
                if (departments_state.get(section)) {
                    department_state.setImageResource(R.drawable.ic_keyboard_arrow_up_white_36dp);
                } else {
                    department_state.setImageResource(R.drawable.ic_keyboard_arrow_down_white_36dp);
                }
                // The section index is kept in the tag because the click handler receives only the
                // view.
                convertView.setTag(section);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tv = (TextView) v.findViewById(android.R.id.text1);
                        int section = (int) v.getTag();
                        boolean state = departments_state.get(section);
                        // Expanding a collapsed section first collapses all the others, so one
                        // department opens at a time. Tapping an open section only collapses it.
                        if (!state) {
                            for (int i = 0; i < departments.size(); i++) {
                                departments_state.put(i, false);
                            }
                        }
                        departments_state.put(section, !state);

                        // The floating header is hidden and the list is rebuilt with the new row
                        // counts. The tapped header is then redrawn so its arrow matches its new
                        // state.
                        headerlistview.hideFloatingHeader();
                        headerlistviewAdapter.notifyDataSetChanged();

                        getSectionHeaderView(section, v, null);

                    }
                });
                return convertView;
            }

            @Override
            public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
                super.onRowItemClick(parent, view, section, row, id);

                // The basket only ever holds services from one department. Tapping a row in a
                // different department empties it before the new service is toggled in. The
                // department is known by its id, since the search renumbers the sections.
                if (selected_department != departments.get(section).id) {
                    serviceBasket.clear();
                    Log.v("Debug", "Reset selection");
                    headerlistviewAdapter.notifyDataSetChanged();
                }
                selected_department = departments.get(section).id;
                int serviceId = departments.get(section).services.get(row).id;
                // A tap toggles the service. A selected service leaves the basket; an unselected
                // one enters with quantity 1 and sets the cabinet id from its department's link.
                // Example: tapping a service in department 12 with link "cabinet" gives
                // selected_cabinet_id 12.
                if (serviceBasket.get(serviceId) != null) {
                    serviceBasket.remove(serviceId);
                } else {
                    serviceBasket.put(departments.get(section).services.get(row), 1);

                    //проверяем, кабинетный ли сейчас набор
                    if (departments.get(section).link.equals("cabinet")) {
                        selected_cabinet_id = departments.get(section).id;
                    } else {
                        selected_cabinet_id = 0;
                    }
                }

                // Only the tapped row is redrawn in place; the totals bar is then updated.
                getRowView(section, row, view, parent);
                updateSelectedServicesInfo();

            }
        };

        headerlistview.setAdapter(headerlistviewAdapter);

        findViewById(R.id.loadingIndicatorFragment1).setVisibility(View.GONE);
    }

    /**
     * Recomputes the count, price and duration from the basket and refreshes the totals bar. Each
     * service adds its chosen attribute's price times its quantity and its own duration times its
     * quantity. Services without attributes add nothing. Example: one service with attribute price
     * 500 at quantity 2 and another priced 300 at quantity 1 give a price of 1300 and a count of
     * 3.
     */
    public void updateSelectedServicesInfo() {
        total_services = 0;
        total_duration = 0;
        total_price = 0;
        for (int key : serviceBasket.keySet()) {
            Service s = serviceBasket.getService(key);
            if (s != null) {
                List<ServiceAttribute> selectedAttributes = s.attributes;
                if (selectedAttributes.size() > 0) {
                    ServiceAttribute selectedAttribute = selectedAttributes.get(0);

                    // If the stored attribute id matches none of the service's attributes, the
                    // first attribute's price is used.
                    for (int j = 0; j < s.attributes.size(); j++) {
                        if (selectedAttributes.get(j).id == selected_attributes.get(s.id)) {
                            selectedAttribute = selectedAttributes.get(j);
                        }
                    }

                    ServiceSelection selection = serviceBasket.get(key);
                    total_price += (double) selectedAttribute.price * (double) selection.getQuantity();
                    total_duration += selection.service.duration * selection.getQuantity();
                    total_services += selection.getQuantity();
                }
            }
        }
        // Once an employee is chosen, that employee's quoted duration and price replace the summed
        // values. The count still comes from the basket.
        if (selected_employee != null) {
            total_duration = selected_employee.record_duration;
            total_price = selected_employee.record_price;
        }
        RelativeLayout selectedServices = findViewById(R.id.selected_services_holder);
        // The totals bar shows only while at least one service unit is selected.
        if (total_services > 0) {
            selectedServices.setVisibility(View.VISIBLE);
        } else {
            selectedServices.setVisibility(View.GONE);
        }

        TextView selected_services_view = findViewById(R.id.selected_services);
        selected_services_view.setText(
                getString(
                        R.string.confirm_services_count_and_total_amount,
                        ProcedureCountStirngBuilder.getCountOfServicesString(this, total_services),
                        Utils.formatMoney(total_price, currency)
                )
        );
    }

    /**
     * Fills the confirmation page. It shows the date, time and employee, then the count, price and
     * duration, then one line per basket service. It also prefills the name and phone saved by
     * onDonePressed when those fields are empty or incomplete.
     */
    public void updateRecordInfo() {
        String employeeName = selectedEmployeeName == null ? "" : selectedEmployeeName;
        String recordInfo = getString(
                R.string.confirm_date_and_time_and_master,
                selected_date,
                selected_time,
                employeeName
        ) + "\n\n" +
                getString(
                        R.string.confirm_services_count_and_price_and_duration,
                        ProcedureCountStirngBuilder.getCountOfServicesString(this, total_services),
                        Utils.formatMoney(total_price, currency),
                        Utils.formatDuration(this, total_duration)
                );
        for (int key : serviceBasket.keySet()) {
            Service s = serviceBasket.getService(key);
            recordInfo += "\n- " + s.name;
        }

        TextView selected_datetime_view = findViewById(R.id.selected_record);
        selected_datetime_view.setText(recordInfo);

        EditText etFinalName = (EditText) findViewById(R.id.name);
        EditText etFinalPhone = (EditText) findViewById(R.id.phone);

        if (etFinalName.getText().toString().equals("") && !settings.getString("user_name", "").equals("")) {
            etFinalName.setText(settings.getString("user_name", ""));
        }

        int phone_length = phoneDigitCount();
        // The phone is refilled only when it holds fewer digits than the mask needs. "+7" is
        // removed from the saved text before it goes into the masked field.
        if (etFinalPhone.getText().toString().replaceAll("\\D+", "").length() < phone_length && !settings.getString("user_phone", "").equals("")) {
            etFinalPhone.setText(settings.getString("user_phone", "").replace("+7", ""));
        }
    }

    /**
     * The digits a whole phone holds: the number of '#' placeholders in the mask plus the digits
     * the mask itself writes. The default "+7 (###) ###-##-##" needs 11.
     */
    private int phoneDigitCount() {
        return phone_format.length() - phone_format.replace("#", "").length() + phone_format.replaceAll("\\D+", "").length();
    }

    /**
     * Shows the employee list on page 1. A tap stores the employee at that position, including the
     * placeholder at index 0. It then requests that employee's schedule through
     * setupSelectedEmployee and recomputes the totals with the employee's price and duration.
     */
    public void setupEmployees() {
        rv = (RecyclerView) findViewById(R.id.employees_list);
        rv.addOnItemTouchListener(new RecyclerItemClickListener(this.getBaseContext(), rv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selected_employee = employees.get(position);
                Log.v("Employee selected", selected_employee.name);

                setupSelectedEmployee();
                updateSelectedServicesInfo();
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);

        employeeRVAdapter = new EmployeeRVAdapter(employees);
        rv.setAdapter(employeeRVAdapter);
        rv.setVisibility(View.VISIBLE);
        findViewById(R.id.loadingIndicatorFragment2).setVisibility(View.GONE);
    }

    /**
     * Rebinds every employee row.
     */
    private void onEmployeesChanged() {
        employeeRVAdapter.notifyItemRangeChanged(0, employees.size());
    }

    /**
     * Only the previously and newly selected cells are rebound, which redraws their selection
     * state.
     */
    private void onDateChanged(int oldPosition, int newPosition) {
        dateRVAdapter.notifyItemRangeChanged(oldPosition, 1);
        dateRVAdapter.notifyItemRangeChanged(newPosition, 1);
    }

    private void onTimeChanged(int oldPosition, int newPosition) {
        timeRVAdapter.notifyItemRangeChanged(oldPosition, 1);
        timeRVAdapter.notifyItemRangeChanged(newPosition, 1);
    }

    /**
     * Shows the chosen employee as a one-item list and requests the days that employee has free
     * for the basket. The parameters are salon id, employee id, the employee's record duration,
     * the basket's service ids joined by commas, and the cabinet id. The response reaches
     * processFinish, which calls setupEmployeeSchedule.
     */
    public void setupSelectedEmployee() {
        rv2 = (RecyclerView) findViewById(R.id.selected_employee);
        llm2 = new LinearLayoutManager(this);
        rv2.setLayoutManager(llm2);
        rv2.setHasFixedSize(true);

        ArrayList<Employee> newEmps = new ArrayList<>();
        newEmps.add(selected_employee);
        rv2.setAdapter(new EmployeeRVAdapter(newEmps));

        int salon_id = settings.getInt("selectedSalonID", 0);
        Log.v("TOTAL_DURATION", String.valueOf(total_duration));
        callAPI(R.string.api_salon_employee_schedule, String.valueOf(salon_id), String.valueOf(selected_employee.id), String.valueOf(selected_employee.record_duration), TextUtils.join(",", serviceBasket.keySet()), String.valueOf(selected_cabinet_id));
    }


    /**
     * Runs when the employee's dates arrive. It wires date taps, resets the window to the first
     * date, builds the date grid and moves the pager from the employee page to the date page.
     */
    public void setupEmployeeSchedule() {
        rv3 = (RecyclerView) findViewById(R.id.rve3);
        rv3.addOnItemTouchListener(new RecyclerItemClickListener(this.getBaseContext(), rv3, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The old position is the cell whose date equals selected_date, or 0 if none does.
                int old_pos = 0;
                for (int i = 0; i < date_items.size(); i++) {
                    if (date_items.get(i).date.equals(selected_date)) {
                        old_pos = i;
                    }
                }

                // The last cell has an empty date and opens the calendar instead of selecting. Any
                // other cell becomes selected_date, and its times are requested.
                if (date_items.get(position).date.equals("")) {
                    setupCalendar(view);
                } else {
                    selected_date = date_items.get(position).date;
                    Log.v("DATE_CLICK", selected_date);
                    updateEmployeeScheduleTime();
                    date_items.get(old_pos).selected = false;
                    date_items.get(position).selected = true;
                    onDateChanged(old_pos, position);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        // A new schedule starts at its first date, whatever the calendar picked in the last one.
        selected_date_offset = 0;
        updateEmployeeScheduleAdapter();

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /**
     * Rebuilds the five-column date grid starting at selected_date_offset: up to four consecutive
     * dates, then the calendar cell. The first date shown becomes selected_date, and its times are
     * requested. Example: with 10 dates and offset 8, the grid holds dates 8 and 9 plus the
     * calendar cell. With no dates, only the calendar cell appears and selected_date keeps its
     * value.
     */
    public void updateEmployeeScheduleAdapter() {
        llm3 = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        rv3.setLayoutManager(llm3);
        rv3.setHasFixedSize(true);

        date_items = new ArrayList<>();
        for (int i = selected_date_offset; i < schedule_date.size(); i++) {
            // The cap of four dates leaves the fifth column for the calendar cell.
            if (i >= selected_date_offset + 4) {
                break;
            }
            date_items.add(new DateItem(schedule_date.get(i), i == selected_date_offset));
            if (i == selected_date_offset) {
                selected_date = schedule_date.get(i);
                updateEmployeeScheduleTime();
            }
        }
        date_items.add(new DateItem("", "", "", false, R.drawable.ic_event_black_36dp));

        dateRVAdapter = new DateRVAdapter(date_items);
        rv3.setAdapter(dateRVAdapter);
    }

    /**
     * Shows the times for selected_date as a grid, selects the first one and hides the spinner.
     */
    public void setupEmployeeScheduleTime() {
        rv4 = (RecyclerView) findViewById(R.id.rve4);
        llm4 = new LinearLayoutManager(this);
        rv4.setLayoutManager(llm4);
        rv4.setVisibility(View.VISIBLE);

        rv4.addOnItemTouchListener(new RecyclerItemClickListener(this.getBaseContext(), rv4, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The old position is looked up by value, since selected_time holds the time text
                // rather than an index.
                int old_pos = schedule_time.indexOf(selected_time);

                selected_time = schedule_time.get(position);
                Log.v("TIME_CLICK", selected_time);
                time_items.get(old_pos).selected = false;
                time_items.get(position).selected = true;
                onTimeChanged(old_pos, position);

            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        // This six-column grid manager replaces the linear one set above.
        rv4.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
        rv4.setHasFixedSize(true);

        time_items = new ArrayList<>();
        // The first time is preselected, so Next can proceed without a tap. With an empty list,
        // selected_time keeps its previous value.
        for (int i = 0; i < schedule_time.size(); i++) {
            time_items.add(new TimeItem(schedule_time.get(i), i == 0));
            if (i == 0) {
                selected_time = schedule_time.get(i);
            }
        }

        timeRVAdapter = new TimeRVAdapter(time_items);
        rv4.setAdapter(timeRVAdapter);

        findViewById(R.id.loadingIndicatorFragment3).setVisibility(View.GONE);
    }

    /**
     * Hides the time grid behind the spinner and requests times for selected_date. The request
     * uses the same employee, duration, services and cabinet as the schedule request, and the
     * response calls setupEmployeeScheduleTime.
     */
    public void updateEmployeeScheduleTime() {
        findViewById(R.id.loadingIndicatorFragment3).setVisibility(View.VISIBLE);
        findViewById(R.id.rve4).setVisibility(View.GONE);

        int salon_id = settings.getInt("selectedSalonID", 0);
        callAPI(R.string.api_salon_employee_schedule_time, String.valueOf(salon_id), String.valueOf(selected_employee.id), String.valueOf(selected_employee.record_duration), selected_date, TextUtils.join(",", serviceBasket.keySet()), String.valueOf(selected_cabinet_id));
    }

    /**
     * Opens a date picker on the selected date, with only the employee's schedule dates
     * selectable. The choice comes back through onDateSet.
     */
    public void setupCalendar(View v) {
        Calendar c = Utils.getCalendarDay(selected_date, false);
        final DatePickerDialog mDatePicker = DatePickerDialog.newInstance(RecordCreateActivity.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        mDatePicker.setThemeDark(false);
        mDatePicker.vibrate(false);
        mDatePicker.dismissOnPause(false);
        mDatePicker.showYearPickerFirst(false);
        mDatePicker.setVersion(DatePickerDialog.Version.VERSION_1);

        Calendar[] selectableDays = new Calendar[schedule_date.size()];
        for (int i = 0; i < schedule_date.size(); i++) {
            selectableDays[i] = Utils.getCalendarDay(schedule_date.get(i), true);
        }

        mDatePicker.setSelectableDays(selectableDays);

        mDatePicker.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattach the listener to a restored date picker
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The lookup uses the tag that setupCalendar shows the dialog with, so the two strings
        // must stay equal.
        if (dpd != null) dpd.setOnDateSetListener(this);
    }

    /**
     * Turns the picked day into the schedule's day.month.year text and moves the date window to
     * start at that day. The picker counts months from 0, hence the +1: day 5 of month index 2
     * gives "05.03." followed by the year.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String formattedDate = String.format("%02d", dayOfMonth) + "." + String.format("%02d", monthOfYear + 1) + "." + year;
        Log.v("SELECT_DATE", formattedDate);

        // Only schedule dates can be picked, so the lookup is expected to find the date, and the
        // window then starts there.
        selected_date_offset = schedule_date.indexOf(formattedDate);
        updateEmployeeScheduleAdapter();
    }

    /**
     * Going back from the employee page clears the chosen employee, so the totals bar uses the
     * basket sums again. The bar is shown again when services are selected.
     */
    @Override
    public void onPrevPressed(View view) {

        ViewPager viewPagerTmp = (ViewPager) findViewById(R.id.view_pager);
        if (viewPagerTmp.getCurrentItem() == 1) {
            selected_employee = null;
        }
        viewPagerTmp.setCurrentItem(viewPagerTmp.getCurrentItem() - 1);

        RelativeLayout selectedServices = findViewById(R.id.selected_services_holder);
        if (total_services > 0) {
            selectedServices.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNextPressed(View view) {
        ViewPager viewPagerTmp = (ViewPager) findViewById(R.id.view_pager);

        //РЕШАЕМ ЧТО ДЕЛАТЬ
        int salon_id = settings.getInt("selectedSalonID", 0);
        // Each case acts on the page being left.
        switch (viewPagerTmp.getCurrentItem()) {
            case 0:
                // The services page needs at least one selected unit. Without one, a dialog is
                // shown and the pager stays on the first page.
                if (serviceBasket.getServiceCountIncludeQuantity() > 0) {
                    viewPagerTmp.setCurrentItem(viewPagerTmp.getCurrentItem() + 1);
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.warning_word));
                    builder.setMessage(getString(R.string.please_select_at_least_one_procedure_for_continue));
                    builder.setPositiveButton(getString(R.string.ok_big), null);
                    builder.setCancelable(false);
                    builder.show();
                    break;
                }

                // Each basket entry becomes a service id, attribute id and quantity triple. An
                // entry without a stored attribute stops the step with a toast.
                ArrayList<SelectedService> selectedServices = new ArrayList<>();

                for (ServiceSelection s : serviceBasket.asList()) {
                    Integer attributeId = selected_attributes.get(s.getService().id);
                    if (attributeId != null) {
                        selectedServices.add(new SelectedService(s.getService().id, attributeId, s.getQuantity()));
                    } else {
                        Toast.makeText(context, "Attribute id is not set", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The employee list stays hidden behind the spinner until the view model answers.
                // The employees observer then calls handleEmployeeList.
                rv = (RecyclerView) findViewById(R.id.employees_list);
                rv.setVisibility(View.GONE);
                findViewById(R.id.loadingIndicatorFragment2).setVisibility(View.VISIBLE);
                viewModel.getEmployees(
                        "",
                        salon_id,
                        selected_cabinet_id,
                        selectedServices
                );
                break;
            case 1:
                // Next on the employee page takes the placeholder at index 0, so the schedule is
                // requested for any employee.
                selected_employee = employees.get(0);
                setupSelectedEmployee();

                break;
            case 2:
                // Leaving the date and time page hides the totals bar and opens the confirmation
                // page.
                RelativeLayout selectedServicesHolder = findViewById(R.id.selected_services_holder);
                selectedServicesHolder.setVisibility(View.GONE);

                ArrayList<SelectedService> selectedServices2 = new ArrayList<>();
                for (ServiceSelection s : serviceBasket.asList()) {
                    Integer attributeId = selected_attributes.get(s.getService().id);
                    if (attributeId != null) {
                        selectedServices2.add(new SelectedService(s.getService().id, attributeId, s.getQuantity()));
                    } else {
                        Toast.makeText(context, "Attribute id is not set", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                viewPagerTmp.setCurrentItem(viewPagerTmp.getCurrentItem() + 1);
                // If the contact details were already sent, the record is submitted again with the
                // stored record_id. Otherwise recordCheck asks the server for the final price,
                // duration and employee name, which the recordFinalData observer shows.
                if (user_data_screen_passed) {
                    EditText etFinalName = (EditText) findViewById(R.id.name);
                    EditText etFinalPhone = (EditText) findViewById(R.id.phone);

                    MakeRecordParams params = new MakeRecordParams(
                            salon_id,
                            selected_employee.id,
                            selected_date,
                            selected_time,
                            total_duration,
                            etFinalName.getText().toString(),
                            etFinalPhone.getText().toString(),
                            selectedServices2,
                            null,
                            null,
                            selected_cabinet_id,
                            record_id
                    );
                    viewModel.makeAppointment(params);

                } else {
                    RecordCheckParams params = new RecordCheckParams(
                            salon_id,
                            selected_employee.id,
                            selected_date,
                            selected_time,
                            total_duration,
                            selectedServices2,
                            selected_cabinet_id
                    );
                    viewModel.recordCheck(params);
                }
                break;
        }
    }

    /**
     * The first press checks the name and phone, submits them to create the record and switches
     * the page to code entry. Once record_id is set, a press sends the four-digit code for
     * confirmation.
     */
    @Override
    public void onDonePressed(View view) {
        if (record_id == 0) {
            EditText etFinalName = (EditText) findViewById(R.id.name);
            EditText etFinalPhone = (EditText) findViewById(R.id.phone);

            Log.v("NAME", "NAME IS '" + etFinalName.getText().toString() + "'");
            Log.v("PHONE", "PHONE IS '" + etFinalPhone.getText().toString() + "'");
            int phone_length = phoneDigitCount();
            // The name must be non-empty, and the phone must hold as many digits as
            // phoneDigitCount gives: 11 for the default mask.
            if (etFinalName.getText().toString().equals("") || etFinalPhone.getText().toString().replaceAll("\\D+", "").length() < phone_length) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Ошибка");
                builder.setMessage(getString(R.string.please_enter_your_phone_number));
                builder.setPositiveButton(getString(R.string.ok_big), null);
                builder.setCancelable(false);
                builder.show();
                return;
            }

            // The name and phone are saved so that updateRecordInfo can prefill them on a later
            // booking.
            SharedPreferences.Editor setEditor = settings.edit();
            setEditor.putString("user_name", String.valueOf(etFinalName.getText().toString()));
            setEditor.putString("user_phone", String.valueOf(etFinalPhone.getText().toString()));
            setEditor.commit();

            //Создаем запись !!!
            int salon_id = settings.getInt("selectedSalonID", 0);

            ArrayList<SelectedService> selectedServices = new ArrayList<>();
            for (ServiceSelection s : serviceBasket.asList()) {
                Integer attributeId = selected_attributes.get(s.getService().id);
                if (attributeId != null) {
                    selectedServices.add(new SelectedService(s.getService().id, attributeId, s.getQuantity()));
                } else {
                    Toast.makeText(context, "Attribute id is not set", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // record_id is 0 here, so this asks the server to create a new record; the observer
            // stores the returned id.
            MakeRecordParams params = new MakeRecordParams(
                    salon_id,
                    selected_employee.id,
                    selected_date,
                    selected_time,
                    total_duration,
                    etFinalName.getText().toString(),
                    etFinalPhone.getText().toString(),
                    selectedServices,
                    null,
                    null,
                    selected_cabinet_id,
                    record_id
            );
            viewModel.makeAppointment(params);

            // The contact form is replaced by the code entry on the same page.
            RelativeLayout before_record_created = findViewById(R.id.before_record_created);
            before_record_created.setVisibility(View.GONE);
            RelativeLayout after_record_created = findViewById(R.id.after_record_created);
            after_record_created.setVisibility(View.VISIBLE);


            View rootView = findViewById(R.id.container);
            // A root view more than 200 dp taller than the content is read as an open keyboard,
            // which is then toggled closed.
            int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
            if (heightDiff <= Utils.dpToPx(this, 200)) {
                // keyboard probably not visible
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
            // The done button now confirms the code, and the back arrow is hidden.
            Button doneButton = (Button) findViewById(R.id.done);
            doneButton.setText(getString(R.string.confirm));
            ImageButton prevButton = (ImageButton) findViewById(R.id.prev);
            prevButton.setVisibility(View.GONE);
            //Создали запись

            user_data_screen_passed = true;
        } else {
            EditText etCode = (EditText) findViewById(R.id.code);

            // Only digits count, and exactly four are needed.
            if (etCode.getText().toString().replaceAll("\\D+", "").length() != 4) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Ошибка");
                builder.setMessage("Пожалуйста, введите 4-значный код подтверждения!");
                builder.setPositiveButton(getString(R.string.ok_big), null);
                builder.setCancelable(false);
                builder.show();
                return;
            }
            // The button stays disabled while the confirmation request runs; the success and error
            // dialogs enable it again.
            this.findViewById(R.id.done).setEnabled(false);
            int salon_id = settings.getInt("selectedSalonID", 0);
            callAPI(R.string.api_salon_record_confirm, String.valueOf(salon_id), String.valueOf(record_id), etCode.getText().toString());
        }
    }

    /**
     * Starts an APITask with its parameters in this order: the API's string resource text, the
     * resource id as text, a fresh request id, then the given values. The request id is stored
     * with the resource id first, so processFinish can tell which call a response answers.
     * Example: the services call sends five parameters, with the salon id and "true" at indexes 3
     * and 4.
     */
    private void callAPI(Integer api_name, String... values) {
        Log.v("PROGRESS", "callAPI");

        if (MainActivity.DEBUG)
            Log.v("Debug", "callAPI in");

        String request_id = Utils.getRequestId();

        apiRequestsQueue.put(request_id, api_name);

        String[] params = new String[values.length + 3];

        APITask task = new APITask(this);
        task.delegate = this;

        params[0] = this.getResources().getString(api_name);
        params[1] = api_name.toString();
        params[2] = request_id;

        System.arraycopy(values, 0, params, 3, values.length);

        for (int i = 0; i < params.length; i++) {
            Log.v("FULL_PARAMS " + i, params[i]);
        }

        task.execute(params);

        if (MainActivity.DEBUG)
            Log.v("Debug", "callAPI out");
    }

    /**
     * Builds the employee list from the view model's list; an empty list shows the no-employee
     * dialog instead. A placeholder with id 0 comes first, flagged as the unknown employee. It
     * takes the smallest record duration and the smallest price among the real employees, each
     * found separately. Example: durations 60 and 90 with prices 1500 and 1200 give the
     * placeholder 60 and 1200.
     */
    private void handleEmployeeList(List<ReservationEmployee> list) {
        if (list.size() == 0) {
            showNoEmployeeMessage();
            return;
        }

        employees = new ArrayList<>();

        //!Заполняем сотрудника "любой сотрудник" (id == 0)
        Employee emp = new Employee(
                0,
                "Любой сотрудник",
                "",
                "Выбрать ближайшее время",
                0,
                0.0
        );
        employees.add(emp);

        for (ReservationEmployee empl : list) {
            emp = new Employee(
                    empl.getId(),
                    empl.getName(),
                    empl.getPhoto(),
                    empl.getOccupation(),
                    empl.getRecordDuration(),
                    empl.getRecordPrice());
            employees.add(emp);
        }

        //Обработка поля "любой сотрудник"
        int mindur = 24 * 60 * 60;
        // The starting bounds are 86400 and 100000. A real employee above a bound leaves that
        // bound as the placeholder's value.
        double minprice = 100000;
        for (int i = 0; i < employees.size(); i++) {
            Log.v("PROGRESS", employees.get(i).name);
            if (i > 0) {    //Пропускаем самого первого сотрудника, который с id==0
                if (employees.get(i).record_duration < mindur) {
                    mindur = employees.get(i).record_duration;
                }
                if (employees.get(i).record_price < minprice) {
                    minprice = employees.get(i).record_price;
                }
            }
        }
        employees.get(0).record_duration = mindur;
        employees.get(0).record_price = minprice;
        employees.get(0).unknown_employee = true;

        setupEmployees();
    }

    /**
     * OK steps the pager back one page, from the employee page to the services page.
     */
    private void showNoEmployeeMessage() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Ошибка");
        builder.setMessage(getString(R.string.we_sorry_we_are_not_found_free_master));
        builder.setPositiveButton(getString(R.string.ok_big), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewPager viewPagerTmp = findViewById(R.id.view_pager);
                viewPagerTmp.setCurrentItem(viewPagerTmp.getCurrentItem() - 1);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Routes each APITask response by the request id that callAPI stored. Any exception while
     * parsing or building a page shows the generic error dialog.
     */
    @Override
    public void processFinish(JSONObject output) {

        try {
            Log.v("PROGRESS", "processFinish");

            //output - результат запроса
            String request_id = output.getString("request_id");
            int apiName = apiRequestsQueue.get(request_id);
            JSONObject jObject;

            switch (apiName) {
                case R.string.api_salon_services:
                    // Each department, with its services and attributes, is parsed with Gson
                    // straight from its JSON.
                    JSONArray serviceData = output.getJSONArray("result");
                    departments = new ArrayList<>();
                    boolean manyEmployees = false;
                    boolean manyServices = false;
                    for (int i = 0; i < serviceData.length(); i++) {
                        jObject = serviceData.getJSONObject(i);
                        ServiceDepartment sDepartment = new Gson().fromJson(jObject.toString(), ServiceDepartment.class);
                        departments.add(sDepartment);
                    }

                    for (int i = 0; i < departments.size(); i++) {
                        Log.v("PROGRESS", departments.get(i).name);
                        // A department may come without services, and a service without attributes.
                        if (!departments.get(i).services.isEmpty() && !departments.get(i).services.get(0).attributes.isEmpty()) {
                            Log.v("PROGRESS", departments.get(i).services.get(0).name);
                            Log.v("PROGRESS", departments.get(i).services.get(0).attributes.get(0).name);
                        }
                        if (!departments.get(i).link.equals("cabinet")) {
                            manyEmployees = false;
                        }
                        if (departments.get(i).services.size() > 15) {
                            manyServices = true;
                        }
                    }
                    // A single department starts expanded. With several, all start collapsed and
                    // the user opens one.
                    if (departments.size() == 1) {
                        departments_state.put(0, true);
                    } else {
                        for (int i = 0; i < departments.size(); i++) {
                            departments_state.put(i, false);
                        }
                    }

                    departmentsALL = new ArrayList<ServiceDepartment>();
                    departmentsALL.addAll(departments);

                    setupServices();

                    // The phone mask is applied once the salon's services have loaded.
                    initPhoneField();

                    Log.v("PROGRESS", "services received");
                    break;

                // The dates go into schedule_date as received. setupEmployeeSchedule then builds
                // the date page and advances to it.
                case R.string.api_salon_employee_schedule:
                    JSONArray scheduleDates = output.getJSONArray("result");
                    Log.v("PROGRESS", String.valueOf(scheduleDates));
                    schedule_date = new ArrayList<String>();
                    for (int i = 0; i < scheduleDates.length(); i++) {
                        schedule_date.add(scheduleDates.getString(i));
                    }
                    Log.v("PROGRESS", String.valueOf(schedule_date));

                    setupEmployeeSchedule();

                    Log.v("PROGRESS", "services received");
                    break;

                case R.string.api_salon_employee_schedule_time:
                    JSONArray scheduleTimes = output.getJSONArray("result");
                    Log.v("PROGRESS", String.valueOf(scheduleTimes));
                    schedule_time = new ArrayList<String>();
                    for (int i = 0; i < scheduleTimes.length(); i++) {
                        schedule_time.add(scheduleTimes.getString(i));
                    }
                    Log.v("PROGRESS", String.valueOf(schedule_time));

                    setupEmployeeScheduleTime();

                    Log.v("PROGRESS", "services received");
                    break;

                // A successful confirmation shows a thank-you dialog. OK re-enables the button and
                // returns to the salon screen.
                case R.string.api_salon_record_confirm:
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.thank_word));
                    builder.setMessage(getString(R.string.appointemnt_created_successfuly));
                    builder.setPositiveButton(getString(R.string.ok_big), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RecordCreateActivity.this.findViewById(R.id.done).setEnabled(true);
                            returnToSalonActivity();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                    break;
            }
            // The entry is removed only after the response has been handled; an exception skips
            // this line.
            apiRequestsQueue.remove(request_id);

        } catch (Exception e) {
            if (MainActivity.DEBUG)
                Log.e("Exception", e.toString());
            processFailed(-1, getString(R.string.an_error_occurred_try_again));
        }
    }


    /**
     * Closes the keyboard when it looks open, moves the pager two pages back from the confirmation
     * page to the employee page, and requests the employee's schedule again. That response moves
     * forward to the date page with fresh dates.
     */
    public void onRecordCreateError() {
        Log.v("PROGRESS", "MyError");
        View rootView = findViewById(R.id.container);
        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        if (heightDiff <= Utils.dpToPx(this, 200)) {
            // keyboard probably not visible
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        ViewPager viewPagerTmp = (ViewPager) findViewById(R.id.view_pager);
        viewPagerTmp.setCurrentItem(viewPagerTmp.getCurrentItem() - 2);
        setupSelectedEmployee();
    }

    /**
     * Shows one error dialog for failures from both APITask and the view model. Code 1502 also
     * runs onRecordCreateError so the user can pick another time. Codes 1503 and 1504 return to
     * the salon screen on OK. Any other code shows the given description and re-enables the done
     * button.
     */
    @Override
    public void processFailed(Integer error, String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Ошибка");

        if (error == 1502) {        //Selected time ruined by others, lets propose to select another time
            onRecordCreateError();
            builder.setMessage("К сожалению, в процессе записи выбранное вами время стало недоступным. Пожалуйста, выберите другое время.");
            builder.setPositiveButton(getString(R.string.ok_big), null);
        } else if (error == 1503 || error == 1504) {
            builder.setMessage("К сожалению, в данном салоне онлайн-запись временно недоступна. \nПопробуйте позвонить в салон и записаться по телефону.");
            builder.setPositiveButton(getString(R.string.ok_big), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RecordCreateActivity.this.findViewById(R.id.done).setEnabled(true);
                    RecordCreateActivity.this.returnToSalonActivity();
                }
            });
        } else {
            builder.setMessage(description);
            builder.setPositiveButton(getString(R.string.ok_big), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RecordCreateActivity.this.findViewById(R.id.done).setEnabled(true);
                }
            });
        }

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * A basket entry: a service and how many of it. ServiceBasket changes the quantity in place
     * when the service is already present.
     */
    static class ServiceSelection {
        private Service service;
        private int quantity;

        public ServiceSelection(Service service, int quantity) {
            this.service = service;
            this.quantity = quantity;
        }

        public Service getService() {
            return service;
        }

        public int getQuantity() {
            return quantity;
        }
    }

    /**
     * Holds the selected services keyed by service id, so each service appears at most once.
     */
    static class ServiceBasket {
        private HashMap<Integer, ServiceSelection> selected_services = new HashMap<>();

        /**
         * Returns a copy, so later basket changes do not affect a list already returned.
         */
        public List<ServiceSelection> asList() {
            return new ArrayList<>(selected_services.values());
        }

        /**
         * A quantity of 0 removes the service. For a service already present only the quantity
         * changes, and the first Service object is kept.
         */
        public void put(Service service, int quantity) {
            if (quantity != 0) {
                ServiceSelection oldSelection = selected_services.get(service.id);
                if (oldSelection != null) {
                    oldSelection.quantity = quantity;
                } else {
                    ServiceSelection newSelection = new ServiceSelection(service, quantity);
                    selected_services.put(service.id, newSelection);
                }
            } else {
                selected_services.remove(service.id);
            }
        }

        public Service getService(int serviceId) {
            ServiceSelection selection = selected_services.get(serviceId);
            return selection != null ? selection.service : null;
        }

        public int getServiceCount() {
            return selected_services.size();
        }

        /**
         * Sums the quantities. Two services at quantities 2 and 1 count as 3 here, while
         * getServiceCount gives 2.
         */
        public int getServiceCountIncludeQuantity() {
            int count = 0;
            for (ServiceSelection selection : selected_services.values()) {
                count += selection.quantity;
            }
            return count;
        }

        /**
         * This is the map's own key set, not a copy, so the basket must not change while a caller
         * iterates it.
         */
        public Set<Integer> keySet() {
            return selected_services.keySet();
        }

        public void remove(int serviceId) {
            selected_services.remove(serviceId);
        }

        public void clear() {
            selected_services.clear();
        }

        public ServiceSelection get(int serviceId) {
            return selected_services.get(serviceId);
        }
    }
}
