/*
 * Posts a comment on the detail that is currently shown, then reloads its first page of 30
 * comments. The call returns silently when there is no detail. With no user, it emits a message
 * and routes to the login screen. Text shorter than two characters after trimming makes it throw
 * before anything is posted.
 */
package app.details

internal class SubmitOpinionAction(val viewModel: PlayerViewModel, val text: String) : suspend () -> Unit {
    public override suspend fun invoke() {
        val repository = viewModel.repository
        val messages = viewModel.eventChannel
        val uiState = viewModel.uiState
        val detail = uiState.value.detail ?: return
        if (uiState.value.user == null) {
            messages.tryEmit("برای ارسال دیدگاه ابتدا وارد حساب شوید")
            viewModel.navigateTo(AppRoute.Login)
            return
        }
        val cleaned = text.trim()
        // For example, "  a " trims to "a", which has length 1, so the call throws and postComment
        // never runs.
        if (cleaned.length < 2)
            throw IllegalArgumentException("متن دیدگاه حداقل باید دو حرف باشد")
        val result = repository.postComment(detail.id, cleaned)
        // A failed reload leaves the shown comments as they are.
        val page = runCatching { repository.fetchComments(detail.id, 1, 30) }.getOrNull()
        if (page != null) {
            // compareAndSet fails when another update replaced the state in between. The loop then
            // rereads the state and reapplies only the comment fields, so that other update is
            // kept.
            while (true) {
                val current = uiState.value
                if (uiState.compareAndSet(current, current.copy(comments = page.items, commentsTotal = page.pagination.total))) break
            }
        }
        messages.tryEmit(
            if (result.pendingModeration) "دیدگاه ثبت شد و پس از تأیید نمایش داده می\u200cشود"
            else "دیدگاه شما ثبت شد"
        )
    }
}
