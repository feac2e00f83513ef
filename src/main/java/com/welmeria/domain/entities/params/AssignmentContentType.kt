/*
 * Separates content that belongs to an assignment from content that belongs to an answer.
 */
package com.welmeria.domain.entities.params

enum class AssignmentContentType {
    ASSIGNMENT,
    ANSWER
}
