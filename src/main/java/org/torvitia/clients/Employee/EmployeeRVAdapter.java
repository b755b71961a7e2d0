/*
 * Turns a list of Employee objects into RecyclerView rows. onCreateViewHolder inflates
 * employee_item, and the holder looks up its three views once. onBindViewHolder then fills them
 * from the employee at the given position, so recycled rows are refilled without new lookups.
 */
package org.torvitia.clients.Employee;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.torvitia.clients.LazyList.ImageLoader;
import org.torvitia.clients.R;

/**
 * One row per Employee: photo, name and occupation. It keeps the caller's list, so the owner must
 * call notify methods after changing that list.
 */
public class EmployeeRVAdapter extends RecyclerView.Adapter<EmployeeRVAdapter.EmployeeViewHolder> {

    private ArrayList<Employee> employees;

    /**
     * The list is kept by reference, not copied, so adds and removals by the owner show only after
     * a notify call.
     */
    public EmployeeRVAdapter(ArrayList<Employee> employees) {
        this.employees = employees;
    }

    @Override
    public EmployeeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.employee_item, viewGroup, false);
        return new EmployeeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EmployeeViewHolder holder, int i) {
        // Position i comes from RecyclerView and stays within getItemCount, which reads the same
        // list; they agree only while every list change is followed by a notify call.
        Employee employee = employees.get(i);
        holder.name.setText(employee.name);
        holder.occupation.setText(employee.occupation);
        // The "any employee" entry and employees without a photo show the placeholder.
        if (employee.photo == null || employee.photo.equals("")) {
            holder.photo.setImageResource(R.drawable.baseline_account_circle_black_24);
        } else {
            // Both branches set the image, so a recycled row does not keep the previous employee's
            // photo; with a photo, the placeholder stands in until the picture has loaded.
            ImageLoader.Companion.load(employee.photo, holder.photo, R.drawable.baseline_account_circle_black_24);
        }
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    public static class EmployeeViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name;
        TextView occupation;

        EmployeeViewHolder(View itemView) {
            super(itemView);
            // Lookups run once per holder, not on every bind; these ids must exist in
            // employee_item.
            photo = (ImageView) itemView.findViewById(R.id.employee_photo);
            name = (TextView) itemView.findViewById(R.id.employee_name);
            occupation = (TextView) itemView.findViewById(R.id.employee_occupation);
        }
    }
}
