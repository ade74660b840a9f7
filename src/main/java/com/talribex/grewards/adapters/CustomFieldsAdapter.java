/*
 * Renders a list of custom profile fields with a values list kept parallel to it by position. When
 * bound, each row takes its starting text from values. Typing writes back into the same list
 * through a TextWatcher. A dropdown tap reports the row position to the SelectionListener. New
 * values come back through updateValues, which redraws every row.
 */
package com.talribex.grewards.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.model.profile.CustomFieldsData;

import java.util.ArrayList;

/**
 * One input per custom profile field: a typed text for most fields, and for "dropdown" fields a
 * read-only box whose tap asks the listener to show the field's options.
 */
public class CustomFieldsAdapter extends RecyclerView.Adapter<CustomFieldsAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<CustomFieldsData> fields;
    private SelectionListener listener;
    /**
     * Indexed like fields. It starts empty, so rows bind with blank text until updateValues
     * supplies a list. A position at or past its size reads as empty and is never written.
     */
    private ArrayList<String> values = new ArrayList<>();

    public CustomFieldsAdapter(Activity activity, ArrayList<CustomFieldsData> fields, SelectionListener listener) {
        this.activity = activity;
        this.fields = fields;
        this.listener = listener;
    }

    /**
     * Takes the current value of every field (by position) and redraws the rows.
     */
    public void updateValues(int index, ArrayList<String> values) {
        this.values = values;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_custom_field_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textView_title)
        TextView textViewTitle;
        @BindView(R.id.editText_text_input)
        public EditText textInput;
        @BindView(R.id.editText_dropdown_input)
        public EditText dropdownInput;

        /**
         * Set on every bind, so after recycling the TextWatcher and the tap handler act on the row
         * the holder now shows.
         */
        private int position;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Typed text is kept with the values, so redrawing the rows (after a dropdown pick)
            // does not wipe it.
            textInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The setText in bind also fires this watcher, which stores back the trimmed
                    // text. For example, a stored "  abc " is shown and saved as "abc". Positions
                    // outside values are skipped rather than appended.
                    if (position < values.size()) {
                        values.set(position, s.toString());
                    }
                }
            });
        }

        public void bind(int position) {
            this.position = position;
            CustomFieldsData field = fields.get(position);
            String value = position < values.size() ? values.get(position).trim() : "";
            textViewTitle.setText(field.getTitle());
            // Only the exact string "dropdown" picks the read-only box. Any other input type, or a
            // null one, gets the text input.
            if ("dropdown".equals(field.getInput_type())) {
                dropdownInput.setVisibility(View.VISIBLE);
                textInput.setVisibility(View.GONE);
                dropdownInput.setText(value);
            } else {
                textInput.setVisibility(View.VISIBLE);
                dropdownInput.setVisibility(View.GONE);
                // Filters are set on every bind because a recycled holder would otherwise keep the
                // previous field's limit. A limit of 10 caps typing at 10 characters, and a limit
                // of 0 or less removes the cap.
                if (field.getLimit() > 0) {
                    textInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.getLimit())});
                } else {
                    textInput.setFilters(new InputFilter[0]);
                }
                textInput.setText(value);
            }
        }

        @OnClick(R.id.editText_dropdown_input)
        public void onClick() {
            if (listener != null) {
                listener.onItemClicked(position);
            }
        }
    }
}
