/*
 * Converts chat DTOs from the network layer into the app's chat models, and builds the JSON text
 * for a chat subscription. mapMessage handles one MessageDto and mapPage a whole MessagePage; both
 * replace absent values with empty strings, zero or false, and both drop the current user from the
 * member lists. The class holds no state, so its methods can be called in any order.
 */
package app.chat.mapping

import app.chat.dto.MessageDto
import app.chat.dto.MessagePage
import app.chat.model.ChatMessage
import app.chat.page.ChatPage
import app.chat.page.ChatPageItem
import app.chat.subscription.Subscribe
import app.chat.subscription.SubscriptionCommand
import common.isTrue
import common.orFalse
import common.orZero
import app.json.JsonEncoder

class ChatMapper {
    /**
     * The id, name and participant lists leave out the member whose id equals userId.
     * firstMemberAvatarUrl and memberCount read the unfiltered list, so the user plus two others
     * gives two ids but a count of three. A non-numeric position gives null from toIntOrNull,
     * which is then passed to orZero.
     */
    fun mapMessage(message: MessageDto, userId: String): ChatMessage {
        return ChatMessage(
            id = message.id.orEmpty(),
            title = message.title.orEmpty(),
            type = message.type.orEmpty(),
            code = message.code.orEmpty(),
            label = message.label.orEmpty(),
            position = message.position.orEmpty().toIntOrNull().orZero(),
            senderName = message.sender?.name.orEmpty(),
            memberIds = message.members?.filter { it.id != userId }?.map { it.id.orEmpty() }.orEmpty(),
            memberNames = message.members?.filter { it.id != userId }?.map { it.name.orEmpty() }.orEmpty(),
            participantNames = message.members?.filter { it.id != userId }?.map {
                val firstName = it.firstName.orEmpty()
                val lastName = it.lastName.orEmpty()
                // The space is added only when both parts are present: "Ana" and "Lee" give "Ana
                // Lee", while "Ana" with an empty last name gives just "Ana".
                val separator = if (firstName.isNotEmpty() && lastName.isNotEmpty()) " " else ""
                "$firstName$separator$lastName"
            }.orEmpty(),
            senderAvatarUrl = message.sender?.avatarUrl.orEmpty(),
            isPinned = message.isPinned.orFalse(),
            updateDate = message.updateDate.orZero(),
            firstMemberAvatarUrl = message.members?.firstOrNull()?.avatarUrl.orEmpty(),
            memberCount = message.members?.size.orZero(),
            replyCount = message.replyCount.orZero()
        )
    }

    /**
     * Unlike mapMessage, this leaves out members by accountId rather than id, and it keeps
     * position as a raw string. A null page gives no items and empty cursors, and a null entry
     * inside items still produces a ChatPageItem of defaults. The page field takes pageSize and
     * falls back to 1 when it is missing.
     */
    fun mapPage(page: MessagePage?, userId: String): ChatPage {
        return ChatPage(
            items = page?.items.orEmpty().map { message ->
                    ChatPageItem(
                        id = message?.id.orEmpty(),
                        title = message?.title.orEmpty(),
                        type = message?.type.orEmpty(),
                        code = message?.code.orEmpty(),
                        label = message?.label.orEmpty(),
                        position = message?.position.orEmpty(),
                        sender = message?.sender?.name.orEmpty(),
                        members = message?.members?.filter { it.accountId != userId }?.map {
                            it.name.orEmpty()
                        }.orEmpty(),
                        memberNames = message?.members?.filter { it.accountId != userId }?.map {
                            val firstName = it.firstName.orEmpty()
                            val lastName = it.lastName.orEmpty()
                            val separator = if (firstName.isNotEmpty() && lastName.isNotEmpty()) " " else ""
                            "$firstName$separator$lastName"
                        }.orEmpty(),
                        memberIds = message?.members?.filter { it.accountId != userId }?.map {
                            it.id.orEmpty()
                        }.orEmpty(),
                        senderAvatarUrl = message?.sender?.avatarUrl.orEmpty(),
                        isPinned = message?.isPinned.isTrue(),
                        firstMemberAvatarUrl = message?.members?.firstOrNull()?.avatarUrl.orEmpty(),
                        memberCount = message?.members?.size.orZero(),
                        replyCount = message?.replyCount.orZero()
                    )
                },
            nextCursor = page?.nextCursor.orEmpty(),
            previousCursor = page?.previousCursor.orEmpty(),
            totalCount = page?.pageInfo?.total?.toInt().orZero(),
            page = page?.pageInfo?.pageSize?.toInt() ?: 1
        )
    }

    /**
     * The Subscribe payload is encoded first, and its JSON text becomes the string data of the
     * outer command, so the result holds nested, escaped JSON. Both replace calls match literal
     * text rather than patterns: each backslash-backslash-n sequence is removed, and each
     * backslash-backslash-u003d sequence becomes "=".
     */
    fun buildSubscriptionQuery(id: String): String {
        val jsonEncoder = JsonEncoder()
        return jsonEncoder.toJson(
            SubscriptionCommand(
                data = jsonEncoder.toJson(
                    Subscribe(
                        chatSubscription = id
                    )
                )
            )
        ).replace(
            """\\n""",
            ""
        ).replace(
            """\\u003d""",
            "="
        )
    }
}
