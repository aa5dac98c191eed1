/*
 * Gson-bound JSON form of a message, where each property takes the JSON key of the same name
 * through SerializedName. Nested lists hold AttachmentDTO and SubmissionDTO entries, so a whole
 * message payload, including its attachments and submissions, parses in a single Gson call.
 */
package app.messages

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable with null defaults, so a payload missing any key still parses and
 * leaves that field null rather than failing. Counts such as totalSubmissions arrive as nullable
 * Int, while maxPoints stays a String exactly as sent. Code reading this must null-check each
 * field before use.
 */
data class MessageDTO(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("assignMode")
    val assignMode: String? = null,

    @SerializedName("assignType")
    val assignType: String? = null,

    @SerializedName("attachments")
    val attachments: List<AttachmentDTO>? = null,

    @SerializedName("classId")
    val classId: String? = null,

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("deletedAt")
    val deletedAt: String? = null,

    @SerializedName("districtId")
    val districtId: String? = null,

    @SerializedName("dueDate")
    val dueDate: String? = null,

    @SerializedName("fileRequired")
    val fileRequired: Boolean? = null,

    @SerializedName("instructions")
    val instructions: String? = null,

    @SerializedName("body")
    val body: String? = null,

    @SerializedName("links")
    val links: ArrayList<String>? = null,

    @SerializedName("maxPoints")
    val maxPoints: String? = null,

    @SerializedName("personId")
    val personId: String? = null,

    @SerializedName("reviewedSubmissions")
    val reviewedSubmissions: Int? = null,

    @SerializedName("scheduleArn")
    val scheduleArn: String? = null,

    @SerializedName("scheduleDate")
    val scheduleDate: String? = null,

    @SerializedName("scheduledAt")
    val scheduledAt: String? = null,

    @SerializedName("state")
    val state: String? = null,

    @SerializedName("termId")
    val termId: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("totalSubmissions")
    val totalSubmissions: Int? = null,

    @SerializedName("turnedInSubmissions")
    val turnedInSubmissions: Int? = null,

    @SerializedName("updatedAt")
    val updatedAt: String? = null,

    @SerializedName("submissions")
    val submissions: List<SubmissionDTO>? = null
)
