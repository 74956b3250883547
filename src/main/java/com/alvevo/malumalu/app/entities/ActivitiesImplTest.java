/*
 * A class in the entities package with no fields or methods.
 */
package com.alvevo.malumalu.app.entities;

public class ActivitiesImplTest {

}
