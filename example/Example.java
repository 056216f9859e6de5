/*
 * Stores an Entity1 > Entity2 > Entity3 > Entity4 chain through the persistence unit of the part
 * on the class path, loads it back in a new EntityManager after clearing the cache, and prints each
 * level's name and the size of its child set. One source for both parts; after the build, run it
 * from the project's root with: mvn -q -pl 001_entity exec:exec (or -pl 002_entity).
 */
import com.company.untitled.entity.Entity1;
import com.company.untitled.entity.Entity2;
import com.company.untitled.entity.Entity3;
import com.company.untitled.entity.Entity4;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class Example {
    public static void main(String[] args) {
        EntityManagerFactory factory = Persistence.createEntityManagerFactory("untitled");
        Entity1 garden = new Entity1();
        garden.setName("Garden");
        Entity2 bed = new Entity2();
        bed.setName("Bed");
        bed.setEntity1(garden);
        Entity3 row = new Entity3();
        row.setName("Row");
        row.setEntity2(bed);
        Entity4 tulip = new Entity4();
        tulip.setName("Tulip");
        tulip.setEntity3(row);

        EntityManager em = factory.createEntityManager();
        em.getTransaction().begin();
        em.persist(garden);
        em.persist(bed);
        em.persist(row);
        em.persist(tulip);
        em.getTransaction().commit();
        em.close();
        factory.getCache().evictAll();

        em = factory.createEntityManager();
        Entity1 e1 = em.find(Entity1.class, factory.getPersistenceUnitUtil().getIdentifier(garden));
        System.out.println("Entity1 " + e1.getName() + ": " + e1.getEntity2().size() + " Entity2");
        Entity2 e2 = e1.getEntity2().iterator().next();
        System.out.println("  Entity2 " + e2.getName() + ": " + e2.getEntity3().size() + " Entity3");
        Entity3 e3 = e2.getEntity3().iterator().next();
        System.out.println("    Entity3 " + e3.getName() + ": " + e3.getEntity4().size() + " Entity4");
        Entity4 e4 = e3.getEntity4().iterator().next();
        System.out.println("      Entity4 " + e4.getName() + ", owned by " + e4.getEntity3().getName());
        em.close();
        factory.close();
    }
}
