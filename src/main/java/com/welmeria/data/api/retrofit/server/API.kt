/*
 * Holds the relative endpoint paths read by the Retrofit annotations in ApiService, so each entry
 * must stay a compile-time constant string. Authenticated routes share the /api prefix, and the
 * public routes at the end have none. Several paths are built on an earlier constant, so renaming
 * a parent moves all of its children. Segments in braces are Retrofit placeholders, filled by
 * @Path parameters of the same name.
 */
package com.welmeria.data.api.retrofit.server

object API {
    /********************************************************
     * API Constants                                        *
     ********************************************************/

    private const val API_VERSION_1 = "/api"

    /**
     * NetworkRequestInterceptor checks whether a request URL ends with this path, and skips its
     * 401 session cleanup when it does.
     */
    const val LOGIN = "$API_VERSION_1/users/login"
    const val CHANGE_PASSWORD = "$API_VERSION_1/profile/change_password"
    const val LOGOUT = "$API_VERSION_1/logout"

    const val STUDENT_PROFILE = "$API_VERSION_1/profile"
    const val SCHOOL_PROFILE = "$API_VERSION_1/profile/school"
    const val NOTIFICATIONS = "$API_VERSION_1/notifications"
    const val DRESS_CODE = "$API_VERSION_1/dresscodes"
    const val ASSIGNMENTS = "$API_VERSION_1/assignments"
    /**
     * Built on ASSIGNMENTS, so this resolves to /api/assignments/upload_assignment_file.
     */
    const val ASSIGNMENT_FILE = "$ASSIGNMENTS/upload_assignment_file"
    const val ASSIGNMENT_CREATE = "$ASSIGNMENTS/save"
    const val ASSIGNMENT_ANSWERS = "$API_VERSION_1/assignmentanswers"
    const val ASSIGNMENT_ANSWER_FILE = "$ASSIGNMENT_ANSWERS/upload_assignment_answer_file"
    const val ASSIGNMENT_ANSWER_BY_ASSIGNMENT = "$ASSIGNMENTS/get_answer_by_assignment/{assignmentId}"
    const val ASSIGNMENTS_SUBMIT = "$ASSIGNMENT_ANSWERS/submit/{assignmentId}"
    const val ASSIGNMENTS_RE_SUBMIT = "$ASSIGNMENT_ANSWERS/resubmit/{assignmentAnswerId}"
    const val ASSIGNMENT_REVIEW_ANSWER = "$ASSIGNMENT_ANSWERS/change_review/{answerId}"
    const val ASSIGNMENT_CHANGE_STATUS = "$ASSIGNMENT_ANSWERS/change_status/{answerId}"
    const val NOTICE = "$API_VERSION_1/notices"
    const val LEAVE_REQUESTS = "$API_VERSION_1/leaverequest"
    const val LEAVE_REQUEST_CREATE = "$LEAVE_REQUESTS/apply"
    const val LEAVE_REQUEST_STATUS_CHANGE = "$LEAVE_REQUESTS/approve/{id}"
    const val SCHEDULE = "$API_VERSION_1/schoolschedule"
    const val CLASS_ROUTINE = "$API_VERSION_1/classroutine"
    const val EXAM_ROUTINE = "$API_VERSION_1/examroutine"
    const val VIRTUAL_CLASS = "$API_VERSION_1/virtualclass"
    const val ONLINE_CLASS = "$API_VERSION_1/onlineclasses"
    const val ATTENDANCE_RECORD = "$API_VERSION_1/studentattendance/history"
    const val SEARCH_ATTENDANCE_RECORD = "$API_VERSION_1/studentattendance/student_history"
    const val SUBJECTS = "$API_VERSION_1/subjects"
    const val ONLINE_ADMISSION_CREATE = "$API_VERSION_1/newadmission"
    const val ONLINE_ADMISSION_CLASS = "$API_VERSION_1/newadmission/class_list"
    const val BUSES = "$API_VERSION_1/buses"
    const val BUS_BY_DRIVER = "$API_VERSION_1/bus/driver"
    const val BUS_STATIONS = "$API_VERSION_1/buses/stations/{busId}" // 1 => busId
    const val DIGITAL_CLASS_GRADES = "$API_VERSION_1/digitalclasses"
    const val DIGITAL_CLASS_SUBJECTS = "$API_VERSION_1/digitalsubjects"
    const val DIGITAL_CLASS_CONTENTS = "$API_VERSION_1/digitalcontents"
    const val VIRTUAL_CLASS_CREATE = "$VIRTUAL_CLASS/save"
    const val ONLINE_CLASS_CREATE = "$ONLINE_CLASS/save"
    const val ATTENDANCE_STUDENTS = "$API_VERSION_1/studentattendance/list_all_students"
    const val CLASS = "$API_VERSION_1/classs"
    /**
     * Resolves to /api/classs/section/{classId}, so classId 4 requests /api/classs/section/4.
     */
    const val SECTION = "$CLASS/section/{classId}"
    const val MENUS = "$API_VERSION_1/menu"
    const val BOOKS = "$API_VERSION_1/booklist"
    const val READING_MATERIAL = "$API_VERSION_1/readingmaterials"
    const val ATTENDANCE_CREATE = "$API_VERSION_1/studentattendance/take"
    const val GALLERY = "$API_VERSION_1/albumgallery"

    /********************************************************
     * Public API Constants                                 *
     ********************************************************/

    const val EVENTS = "/public/event/list"
    const val FEATURES_IMAGES = "/public/featured/img"
    const val TEACHERS = "/public/teacher/clist"
    const val STUDENTS = "/public/student/listbyclass"
    const val SUGGESTION_CREATE = "/public/post/suggestion"
    const val APPRECIATION_CREATE = "/public/post/appreciation"
    /**
     * getMessages fills both placeholders from string path parameters: userType student with type
     * inbox requests /public/student/msg/inbox. MESSAGES_CREATE below reuses only the {userType}
     * segment.
     */
    const val MESSAGES = "/public/{userType}/msg/{type}"
    const val MESSAGES_CREATE = "/public/{userType}/msg/send"
}
