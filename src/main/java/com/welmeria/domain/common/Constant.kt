/*
 * Groups the app's fixed values as nested enums, each constant carrying one value: user-facing
 * message templates, numeric validation and error codes, date and number format patterns,
 * validation regexes and display names for form fields.
 */
package com.welmeria.domain.common

class Constant {

    enum class Message(val message: String) {
        /**
         * %1$s is the first format argument, so String.format(FIELD_EMPTY.message,
         * FormField.PASSWORD.fieldName) gives "Password could not be empty."
         */
        FIELD_EMPTY("%1\$s could not be empty."),
        FIELD_INVALID("%1\$s is invalid."),
        FIELD_NOT_MATCH("%1\$s did not match."),
        DATA_NOT_AVAILABLE("%1\$s not available."),
        NO_DATA_FOUND("%1\$s data not found."),
        BAD_CREDENTIALS("Invalid mobile number or password."),
        UNEXPECTED_ERROR_OCCURRED("An unexpected error occurred."),
        NO_INTERNET_MESSAGE("Please check your Internet Connection."),
        BAD_RESPONSE("An error occurred while parsing data."),
        BAD_RESPONSE_1("Some error occurred, contact to the administrator."),
        NO_SERVER_HOST_FOUND("An error occurred while connecting to the server."),
        UNKNOWN_NETWORK_ERROR("An error occurred while connecting to the server."),
        INVALID_PASSWORD("At least one special character, " +
                "number, capital and small letter. Eg: Example@123")
    }

    enum class Validation(val code: Int) {

        INTERNAL_VALIDATION_ERROR(1000),
        EMPTY_FIELD_ERROR(1001)
    }

    /**
     * Codes in the 2000s cover network, parsing and request failures; the 3000s cover per-field
     * form errors.
     */
    enum class ErrorCode(val code: Int) {

        NETWORK(2000),
        UNEXPECTED(2001),
        INTERNAL_VALIDATION(2002),
        NO_INTERNET(2003),
        BAD_RESPONSE(2004),
        BAD_URL(2005),
        ENDPOINT_NOT_FOUND(2006),

        FIELD_EMPTY(3000),
        FIELD_INVALID(3001),
        NOT_MATCH(3002)
    }

    enum class Date(val pattern: String) {
        /**
         * As a SimpleDateFormat pattern, Z writes the zone offset, such as +0000.
         */
        ISO("yyyy-MM-dd'T'HH:mm:ss.SSSZ"),
        DATE_PATTERN("yyyy-MM-dd HH:mm:ss"),
        DATE_PATTERN1("yyyy-MM-dd hh:mm:ss"),
        DATE_DASH_PATTERN("yyyy-MM-dd"),
        DATE_SLASH_PATTERN("yyyy/MM/dd"),
        DATE_SPACE_YEAR_MONTH_DAY("yyyy MMM dd"),
        DATE_SPACE_DAY_MONTH_YEAR("dd MMM yyyy"),
        DATE_SPACE_MONTH_DAY("MMM dd"),
        DATE_SPACE_PATTERN("dd MMM yyyy hh:mm a"),
        DATE_MMM_DD_YYYY("MMM, dd yyyy"),
        HH_MM_A("hh:mm a"),
        READABLE("READABLE")
    }

    enum class Regex(val regex: String) {
        /**
         * Matches six or more characters with at least one digit, one non-word character, one
         * capital and one small letter, as in Example@123.
         */
        PASSWORD_REGEX("(?=^.{6,}\$)((?=.*\\d)(?=.*\\W+))(?![.\\n])(?=.*[A-Z])(?=.*[a-z]).*\$"),
        EMAIL_REGEX("^\\w+([\\.-]?\\w+)*@\\w+([\\.-]?\\w+)*(\\.\\w{2,3})+\$"),
        NAME_REGEX("^[a-zA-Z][A-Za-z0-9 ,.']*$")
    }

    enum class CurrencyPattern(val pattern: String) {
        /**
         * As a DecimalFormat pattern, 1234.5 formats as 1,234.50.
         */
        CURRENCY("###,###.00"),
        /**
         * 12345 formats as 1.2345E4, with two to five decimals.
         */
        CURRENCY_EXPONENTIAL("0.00###E0"),
        CURRENCY_SECOND_DECIMAL("0.00"),
        CURRENCY_TILL_FOUR_DECIMAL("0.0000")
    }

    enum class FormField(val fieldName: String) {
        FIRST_NAME("First Name"),
        MIDDLE_NAME("Middle Name"),
        LAST_NAME("Last Name"),
        EMAIL_ADDRESS("Email Address"),
        CURRENT_ADDRESS("Current Address"),
        PERMANENT_ADDRESS("Permanent Address"),
        PASSWORD("Password"),
        CONFIRM_PASSWORD("Confirm Password"),
    }
}
