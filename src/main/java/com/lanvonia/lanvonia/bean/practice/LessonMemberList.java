/*
 * One page of lesson members, with paging fields inherited from PageResponse.
 */
package com.lanvonia.lanvonia.bean.practice;

import com.lanvonia.lanvonia.bean.PageResponse;

import java.util.List;

public
class LessonMemberList extends PageResponse {
    public List<LessonMemberBean> userList;
}
