package com.ixnevex.model.news

/**
 * A live channel's programme schedule, one entry per day.
 */
class LiveProgramListReciver {

    /**
     * date as DateUtils.getDateFormatProgram() writes it, week "0" (Sunday) to "6".
     */
    class ProgramWeekItem(var date: String, var week: String, var programList: List<ProgramItem>)

    class ProgramItem(var start_time: String, var name: String)
}
