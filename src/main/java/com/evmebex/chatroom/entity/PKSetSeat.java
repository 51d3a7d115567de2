package com.evmebex.chatroom.entity;

/**
 * Plain holder for one seat in a PK pairing; it is not Parcelable, so it cannot go into an Intent
 * or Bundle as it stands.
 */
public class PKSetSeat {

    /**
     * The Seat num.
     */
    private int seatNum;
    /**
     * The Team.
     */
    private SeatTeam team;
    /**
     * The Count.
     */
    private int count;
    /**
     * The Seat user.
     */
    private SeatUser seatUser;

    /**
     * Gets seat num.
     *
     * @return the seat num
     */
    public int getSeatNum() {
        return seatNum;
    }

    /**
     * Sets seat num.
     *
     * @param seatNum the seat num
     */
    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    /**
     * Gets team.
     *
     * @return the team
     */
    public SeatTeam getTeam() {
        return team;
    }

    /**
     * Sets team.
     *
     * @param team the team
     */
    public void setTeam(SeatTeam team) {
        this.team = team;
    }

    /**
     * Gets count.
     *
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * Sets count.
     *
     * @param count the count
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Gets seat user.
     *
     * @return the seat user
     */
    public SeatUser getSeatUser() {
        return seatUser;
    }

    /**
     * Sets seat user.
     *
     * @param seatUser the seat user
     */
    public void setSeatUser(SeatUser seatUser) {
        this.seatUser = seatUser;
    }

    /**
     * The enum Seat team.
     */
    public enum SeatTeam {
        /**
         * Left seat team.
         */
        LEFT, /**
         * Right seat team.
         */
        RIGHT


    }
}
