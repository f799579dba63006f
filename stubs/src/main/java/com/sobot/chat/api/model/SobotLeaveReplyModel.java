// Stand-in for Sobot customer service: one reply to a left message (ticket).
package com.sobot.chat.api.model;

public class SobotLeaveReplyModel {
    private String ticketTitle;
    private String replyContent;
    private long replyTime;

    public String getTicketTitle() { return ticketTitle; }
    public void setTicketTitle(String ticketTitle) { this.ticketTitle = ticketTitle; }
    public String getReplyContent() { return replyContent; }
    public void setReplyContent(String replyContent) { this.replyContent = replyContent; }
    public long getReplyTime() { return replyTime; }
    public void setReplyTime(long replyTime) { this.replyTime = replyTime; }

    @Override
    public String toString() { return "SobotLeaveReplyModel{" + ticketTitle + ": " + replyContent + " @" + replyTime + "}"; }
}
