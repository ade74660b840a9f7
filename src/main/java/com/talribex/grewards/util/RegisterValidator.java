/*
 * Checks registration form values and reports each failure as a RegisterCheck holding false, a
 * field key and a message. An empty list means the form passed. The second method repeats the
 * first's checks and adds one for the first custom field, keyed as interest.
 */
package com.talribex.grewards.util;

import com.talribex.grewards.model.profile.CustomFieldsData;
import com.talribex.grewards.model.profile.RegisterCheck;

import java.util.ArrayList;

public class RegisterValidator {
    public static ArrayList<RegisterCheck> validateRegistration(String firstName, String lastName, String email,
                                                                 String gender, String birthday, String province,
                                                                 String municipality) {

        // Entries follow check order (first name, last name, gender, email, birthdate, province,
        // municipality), not argument order. Each field adds at most one entry.
        ArrayList<RegisterCheck> check = new ArrayList<>();

        if (!StringUtils.isNotEmpty(firstName))
            check.add(new RegisterCheck(false, "first-name", "*Required"));

        if (!StringUtils.isNotEmpty(lastName))
            check.add(new RegisterCheck(false, "last-name", "*Required"));

        if (!StringUtils.isNotEmpty(gender))
            check.add(new RegisterCheck(false, "gender", "*Required"));

        // Email gives "*Required" when null or empty, and the format message only when present but
        // invalid. For example, a form filled in with email "abc" yields one entry, email with the
        // valid-address message.
        if (!StringUtils.isNotEmpty(email))
            check.add(new RegisterCheck(false, "email", "*Required"));
        else if (!CommonUtils.isValidEmail(email))
            check.add(new RegisterCheck(false, "email", "*Please enter a valid email address"));

        if (!StringUtils.isNotEmpty(birthday))
            check.add(new RegisterCheck(false, "birthdate", "*Required"));

        if (!StringUtils.isNotEmpty(province))
            check.add(new RegisterCheck(false, "province", "*Required"));

        if (!StringUtils.isNotEmpty(municipality))
            check.add(new RegisterCheck(false, "municipality", "*Required"));

        return check;
    }

    public static ArrayList<RegisterCheck> validateRegistrationWithInterest(String firstName, String lastName, String email,
                                                                            String gender, String birthday, String province,
                                                                            String municipality, ArrayList<CustomFieldsData> customFieldsData) {

        ArrayList<RegisterCheck> check = new ArrayList<>();

        if (!StringUtils.isNotEmpty(firstName))
            check.add(new RegisterCheck(false, "first-name", "*Required"));

        if (!StringUtils.isNotEmpty(lastName))
            check.add(new RegisterCheck(false, "last-name", "*Required"));

        if (!StringUtils.isNotEmpty(gender))
            check.add(new RegisterCheck(false, "gender", "*Required"));

        if (!StringUtils.isNotEmpty(email))
            check.add(new RegisterCheck(false, "email", "*Required"));
        else if (!CommonUtils.isValidEmail(email))
            check.add(new RegisterCheck(false, "email", "*Please enter a valid email address"));

        if (!StringUtils.isNotEmpty(birthday))
            check.add(new RegisterCheck(false, "birthdate", "*Required"));

        if (!StringUtils.isNotEmpty(province))
            check.add(new RegisterCheck(false, "province", "*Required"));

        if (!StringUtils.isNotEmpty(municipality))
            check.add(new RegisterCheck(false, "municipality", "*Required"));

        // Only element 0 is checked. The list must hold at least one element, since get(0) on an
        // empty list throws IndexOutOfBoundsException.
        if (!StringUtils.isNotEmpty(customFieldsData.get(0).getValue()))
            check.add(new RegisterCheck(false, "interest", "*Required"));

        return check;
    }
}
