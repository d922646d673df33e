/*
 * Holds the membership and coach-verification flags shared by user records, and reduces the two
 * membership flags to one SVipStatus code.
 */
package com.lanvonia.lanvonia.bean.user;

import java.io.Serializable;

public class BaseUserBean implements Serializable {
    public int is_svip;// 1:是svip 0:非svip
    public int has_been_svip;// 1:曾经是svip
    public long u_svip_expire_at;//svip费到期时间
    public long u_vip_expire_at;//vip费到期时间
    public int coach_v_status;//1是v
    /**
     * A fixed serialVersionUID keeps serialized objects readable across compatible field changes.
     */
    private static final long serialVersionUID = 669150329690714514L;

    public boolean isSVip() {
        return is_svip == 1;
    }

    public boolean hasBeenSVip() {
        return has_been_svip == 1;
    }

    public boolean isCoachV() {
        return coach_v_status == 1;
    }

    /**
     * Same test as isCoachV; both read coach_v_status.
     */
    public boolean isV() {
        return coach_v_status == 1;
    }

    /**
     * Current membership wins: is_svip 1 gives IS_SVIP even when has_been_svip is also 1, and
     * NEVER is returned only when neither flag is 1.
     */
    public int getSVipStatus() {
        if (isSVip()) {
            return SVipStatus.IS_SVIP;
        } else if (hasBeenSVip()) {
            return SVipStatus.HAS_BEEN_SVIP;
        } else {
            return SVipStatus.NEVER;
        }
    }
}
