package com.alvevo.malumalu.app.entities;

import java.util.List;

/**
 * The "activity" object of GET /activities: the inbox items under "data".
 */
public class Activities {

  private List<ActivitiesImpl> data;

  public List<ActivitiesImpl> getData() {
    return data;
  }

}
