/*
 * Gson model holding a list of HelpUser entries under the JSON key lines. It starts as an empty
 * list, so getLines returns a list rather than null until setLines replaces it.
 */
package com.alvevo.malumalu.app.entities;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class LinesHelp {

  @Expose
  private List<HelpUser> lines = new ArrayList<HelpUser>();

  /**
   * 
   * @return
   *     The lines
   */
  public List<HelpUser> getLines() {
    return lines;
  }

  /**
   * 
   * @param lines
   *     The lines
   */
  public void setLines(List<HelpUser> lines) {
    this.lines = lines;
  }

}
