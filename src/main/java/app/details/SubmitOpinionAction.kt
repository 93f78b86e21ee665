package app.details

internal class SubmitOpinionAction(val viewModel: PlayerViewModel, val text: String) : suspend () -> Unit {
    public override suspend fun invoke() {
        val repository = viewModel.apiClient
        val messages = viewModel.messages
        val uiState = viewModel.uiState
        // Without a loaded detail there is nothing to comment on, so the action ends silently.
        val detail = (uiState.value as PlayerUiState).detail ?: return
        if ((uiState.value as PlayerUiState).user == null) {
            messages.p("برای ارسال دیدگاه ابتدا وارد حساب شوید")
            // A guest is sent to the login stage instead of posting.
            viewModel.setAuthStage(LoginStage)
            return
        }
        val cleaned = text.trim()
        // Text shorter than 2 characters after trimming is rejected with an exception before any
        // request is made.
        if (cleaned.length < 2)
            throw IllegalArgumentException("متن دیدگاه حداقل باید دو حرف باشد")
        val result = repository.postComment(detail.id, cleaned)
        // A failed reload leaves the shown comments as they are.
        val page = runCatching { repository.fetchComments(detail.id, 1, 30) }.getOrNull()
        if (page != null) {
            // Compare-and-set loop: retries on the latest state until the swap succeeds, so
            // concurrent state updates are not overwritten.
            while (true) {
                val current = uiState.value as PlayerUiState
                if (uiState.h(current, current.copy(comments = page.items, commentsTotal = page.total))) break
            }
        }
        messages.p(
            if (result.needsApproval) "دیدگاه ثبت شد و پس از تأیید نمایش داده می\u200cشود"
            else "دیدگاه شما ثبت شد"
        )
    }
}
